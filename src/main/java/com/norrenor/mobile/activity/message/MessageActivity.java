/*
 * Shows a message list screen whose rows come from an ArrayList shared with MessageAdapter, with
 * pull-to-refresh and load-more turned off. onCreate builds the title and then the views. Tapping
 * any row opens MessageDetailActivity. Because nothing fills the list, the screen ends in its
 * no-data state with fixed text.
 */
package com.norrenor.mobile.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.adpter.MessageAdapter;
import com.norrenor.mobile.adpter.XListView;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.MessageInfo;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity{

    private MessageAdapter mAdapter;
    /**
     * The adapter gets this list by reference in initView, so rows appear only if this same list
     * is changed and the adapter is told; nothing here adds to it.
     */
    private ArrayList<MessageInfo> mList = new ArrayList<MessageInfo>();
    private XListView mListView;
    private ImageView mLoadingAginBt;
    private LinearLayout mLoadingAgain,mLoading;
    private TextView mNoData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_message;
	}

	private void initTitle() {
	    titleLayout.createTitleTextView(R.string.message_title);
	    titleLayout.isShowRightBtn(false);
	}
	
	private void initView() {
	    mListView = (XListView) findViewById(R.id.xlistid);
        mAdapter = new MessageAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // With both pull gestures disabled, the list never asks for more data by itself.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent mIntent = new Intent();
                mIntent.setClass(MessageActivity.this, MessageDetailActivity.class);
                MessageActivity.this.startActivity(mIntent);
            }
        });
        mLoadingAgain = (LinearLayout) findViewById(R.id.loading_again);
        mLoading = (LinearLayout) findViewById(R.id.loading);

        mLoadingAginBt = (ImageView) findViewById(R.id.loading_again_button);
        mNoData = (TextView) findViewById(R.id.no_data);
        mLoadingAginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // No messages are loaded yet, so the empty state is shown directly
        mLoading.setVisibility(View.GONE);
        mLoadingAgain.setVisibility(View.VISIBLE);
        // The retry button is hidden while the loading_again view stays visible, leaving only the
        // no-data text to see.
        mLoadingAginBt.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
        mNoData.setText("暂无相关消息");
	}
}
