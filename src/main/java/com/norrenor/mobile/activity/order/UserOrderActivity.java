/*
 * Shows the orders of one user, passed in by the launching intent, in a list with pull-to-refresh
 * and load-more turned off. onCreate reads the user extras, sets up the title and listeners, then
 * asks mNetControl for that user's orders. requestResult hides the loading panel and fills the
 * list through initDate, or shows the empty panel. Tapping a row opens OrderDetailActivity with
 * that OrderInfo. After offline shows the retry panel, its button repeats the same request.
 */
package com.norrenor.mobile.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.adpter.OrderUserAdapter;
import com.norrenor.mobile.adpter.XListView;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.OrderInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.GetOrderListResp;

import java.util.ArrayList;

public class UserOrderActivity extends BaseActivity {
    /**
     * Both extras stay null when the intent lacks them; userName feeds the title format and userId
     * every order request.
     */
    private String userId;
    private String userName;
    private OrderUserAdapter mOrderAdapter;
    @ViewInject(R.id.xlistid)
    XListView mListView;
    /**
     * Set only from the first successful response; item clicks index into it, so it must line up
     * with the adapter's rows.
     */
    private ArrayList<OrderInfo> orderList;
    @ViewInject(R.id.right_image_button)
    private Button mRightBt;
    @ViewInject(R.id.no_data)
    private TextView mNoData;
    @ViewInject(R.id.loading)
    private LinearLayout mLoading;
    @ViewInject(R.id.loading_again)
    private LinearLayout mLoadingAgain;
    @ViewInject(R.id.loading_again_button)
    private ImageView mLoadingAginBt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent!=null) {
            userId = intent.getStringExtra("userId");
            userName = intent.getStringExtra("userName");
        }
        initTitle();
        // The retry button repeats this exact call, with the same arguments.
        mNetControl.sendGetOrderListByUserId(Constants.storeID,userId,0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xlistview;
    }
    private void initTitle() {
        titleLayout.createTitleTextView(getString(R.string.user_order_title,userName));
        titleLayout.isShowRightBtn(false);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mLoadingAginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the retry panel for the loading panel before resending, so requestResult
                // has a loading panel to hide again.
                mLoadingAgain.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
                mNetControl.sendGetOrderListByUserId(Constants.storeID,userId,0);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // The clicked position is shifted down by one, so position 1 opens
                // orderList.get(0) and position 0 would give index -1.
                OrderInfo info = orderList.get(position-1);
                bundle.putSerializable("OrderInfo", info);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
    }

    /**
     * With a non-empty orderList, a new OrderUserAdapter is attached on every call. With a null or
     * empty list, the retry panel is shown without its button and holds the fixed no-orders text
     * instead.
     */
    private void initDate(){
        if(orderList!=null&&orderList.size()>0){
            mListView.setVisibility(View.VISIBLE);
            mOrderAdapter = new OrderUserAdapter(mContext,orderList);
            mListView.setAdapter(mOrderAdapter);
        }else{
            mLoadingAgain.setVisibility(View.VISIBLE);
            mLoadingAginBt.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
            mNoData.setText("暂无相关订单");
        }
    }

    @Override
    public void requestResult(AResponseMsg object) {
        mLoading.setVisibility(View.GONE);
        if(object.soapResult.ErrNo==0){
            GetOrderListResp resp = (GetOrderListResp) object;
            // Only the first successful response replaces orderList; once an adapter exists,
            // initDate rebuilds from the list already held.
            if(mOrderAdapter==null){
                orderList = resp.orderList;
                initDate();
            }else{
                initDate();
            }
        }else{
            // A failed response also goes through initDate, so with no earlier data it shows the
            // no-orders text rather than a retry button.
            initDate();
        }
    }

    @Override
    public void offline(String msgType) {
        super.offline(msgType);
        if(mLoading!=null){
            // Leaves the retry button visible, unlike the empty case in initDate, so the user can
            // resend.
            mLoadingAgain.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.GONE);
        }
    }
}
