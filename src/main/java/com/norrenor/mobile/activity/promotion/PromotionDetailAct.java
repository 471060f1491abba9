/*
 * Shows one of two store statistics lists, chosen by the "type" intent extra: type 0 requests
 * order statistics and any other value money statistics, both for Constants.storeID. sendGetData
 * shows the loading panel and sends the request. requestResult picks the response class by msgType
 * and hands its list to initData, which appends to mList and refreshes the shared adapter.
 * Failures and offline calls show a retry panel whose button calls sendGetData again.
 */
package com.norrenor.mobile.activity.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.adpter.PromotionDetailAdapter;
import com.norrenor.mobile.adpter.XListView;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.PromotionDtInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.MoneyStatisticsResp;
import com.norrenor.mobile.soap.respone.OrderStatisticsResp;

import java.util.ArrayList;

public class PromotionDetailAct extends BaseActivity {
    @ViewInject(R.id.xlistid)
    private XListView mXListView;
    @ViewInject(R.id.no_data)
    private TextView mNoData;
    @ViewInject(R.id.loading)
    private LinearLayout mLoading;
    @ViewInject(R.id.loading_again)
    private LinearLayout mLoadingAgain;
    @ViewInject(R.id.loading_again_button)
    private ImageView mLoadingAginBt;
    @ViewInject(R.id.day_all)
    private TextView mDaySell;
    /**
     * Defaults to 0, the order statistics request, when the extra is absent; also passed to the
     * adapter.
     */
    private int type;
    private String typeName;
    private PromotionDetailAdapter mAdapter;
    /**
     * Backs mAdapter for the activity's lifetime; rows are added to it and never removed.
     */
    private ArrayList<PromotionDtInfo> mList = new ArrayList<PromotionDtInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent!=null) {
            type = intent.getIntExtra("type",0);
            typeName = intent.getStringExtra("typeName");
            // Runs only when there is an intent, and before initTitle, so the loading panel is
            // shown before the title and adapter are set up.
            sendGetData();
        }
        initTitle();
    }
    private void sendGetData(){
        mLoadingAgain.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        // The list stays hidden until initData receives a non-empty list.
        mXListView.setVisibility(View.GONE);
        if(type==0) {
            mNetControl.sendOrderStatistics(Constants.storeID);
        }else{
            mNetControl.sendMoneyStatistics(Constants.storeID);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.act_promotion_detail;
    }
    private void initTitle() {
        titleLayout.createTitleTextView(typeName);
        // Two leading spaces pad the type name in the day_all label.
        mDaySell.setText("  " + typeName);
        titleLayout.isShowRightBtn(false);
        mAdapter = new PromotionDetailAdapter(this, mList, type);
        mXListView.setAdapter(mAdapter);
        mXListView.setPullLoadEnable(false);
        mXListView.setPullRefreshEnable(false);

        mLoadingAginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGetData();
            }
        });
    }
    private void initData(ArrayList<PromotionDtInfo> list){
        if(list!=null&&list.size()>0){
            // Appends rather than replaces, so a second successful load, such as one after a
            // retry, adds its rows after the earlier ones.
            mList.addAll(list);
            mXListView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }else{
            mLoading.setVisibility(View.GONE);
            mLoadingAgain.setVisibility(View.VISIBLE);
            // An empty result reuses the retry panel to hold the no-data text but hides its
            // button, so nothing can be retried from this state.
            mLoadingAginBt.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
            mNoData.setText("暂无相关数据");
        }
    }
    @Override
    public void requestResult(AResponseMsg object) {
        mLoading.setVisibility(View.GONE);
        if(object.soapResult.ErrNo==0){
            // Any msgType other than "OrderStatistics" is cast to MoneyStatisticsResp.
            if("OrderStatistics".equals(object.msgType)){
                OrderStatisticsResp resp = (OrderStatisticsResp)object;
                initData(resp.mList);
            }else{
                MoneyStatisticsResp resp = (MoneyStatisticsResp)object;
                initData(resp.mList);
            }
        }else{
            mLoadingAgain.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void offline(String msgType) {
        super.offline(msgType);
        mLoadingAgain.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
    }
    @Override
    public void rightOclick(View v) {
        // Opens PromotionAddActivity and finishes this screen; initTitle hides the right button
        // that would trigger it.
        Intent mIntent = new Intent();
        mIntent.setClass(this, PromotionAddActivity.class);
        startActivity(mIntent);
        finish();
    }
}
