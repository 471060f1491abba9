/*
 * Shows the add-promotion screen with a right-hand "over" button; initView sets nothing up.
 * Pressing that button opens PromotionAddResultActivity and finishes this screen, so going back
 * from the result does not return here.
 */
package com.norrenor.mobile.activity.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.distribution.R;

public class PromotionAddActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_promotion_add;
    }
    private void initTitle() {
        titleLayout.createTitleTextView(R.string.promotion_add_title);
        titleLayout.createRightBtn(R.string.over);
    }

    private void initView(){

    }

    @Override
    public void rightOclick(View v) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, PromotionAddResultActivity.class);
        startActivity(mIntent);
        finish();
    }
}
