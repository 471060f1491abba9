/*
 * Shows the result page after adding a promotion, with a resource title and a right-hand "over"
 * button. The button only finishes the activity, and PromotionAddActivity already finished itself
 * when it launched this one, so the user returns to the screen beneath both.
 */
package com.norrenor.mobile.activity.promotion;

import android.os.Bundle;
import android.view.View;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.distribution.R;

public class PromotionAddResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_promotion_add_result;
    }
    private void initTitle() {
        titleLayout.createTitleTextView(R.string.promotion_add_result_title);
        titleLayout.createRightBtn(R.string.over);
    }
    private void initView(){

    }

    @Override
    public void rightOclick(View v) {
        finish();
    }
}
