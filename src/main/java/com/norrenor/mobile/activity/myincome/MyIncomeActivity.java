/*
 * Shows a distributor's income summary, fetched again for Constants.storeID each time the screen
 * resumes, so returning from a child screen refreshes the figures. requestResult splits on
 * msgType. A successful GetDistributorIncome fills six text views and keeps the supplier account
 * info, which mypriceaccount forwards to MyPriceAccountActivity. Any other response only shows its
 * Errmsg as a toast. askprice reads the store ID from the local user table and sends a cash
 * request, whose reply takes that second path.
 */
package com.norrenor.mobile.activity.myincome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenor.mobile.activity.BaseFramgmentActivity;
import com.norrenor.mobile.activity.myshop.IncomeClearActivity;
import com.norrenor.mobile.activity.myshop.MyPriceAccountActivity;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.SupplierIncomeInfo;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.GetDistributorIncomeResp;
import com.norrenor.mobile.until.StringUtils;

public class MyIncomeActivity extends BaseFramgmentActivity {
	private TextView orderCount,sales,recommends,distributionIncome,recommendationIncome,noIncome;
	private UserInfo userInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
	}
	@Override 
	public void onResume(){
		super.onResume();
		toShowProgressMsg("正在获取数据");
		mNetControl.sendGetDistributorIncome(Constants.storeID);
	}
	
	@Override
	public void requestResult(AResponseMsg object){
		toCloseProgressMsg();
		if("GetDistributorIncome".equals(object.msgType)){
			   if(object.soapResult.ErrNo==0){
				   GetDistributorIncomeResp resp = (GetDistributorIncomeResp) object;
				   // mypriceaccount opens the account screen only after one successful fetch.
				   supplierinfo = resp.supplierinfo;
				   // Amounts go through StringUtils.decimalFormat, while orderCount and recommends
				   // are printed as received.
				   orderCount.setText("已完成订单 " + resp.orderCount + " 个");
				   sales.setText("总 销  售 额：" + StringUtils.decimalFormat(resp.sales));
				   distributionIncome.setText(StringUtils.decimalFormat("分 销  收 入：" + StringUtils.decimalFormat(resp.distributionIncome)));
				   recommends.setText("已推荐 " + resp.recommends + " 店");
				   recommendationIncome.setText(StringUtils.decimalFormat("总收入：" + StringUtils.decimalFormat(resp.recommendationIncome)));
				   noIncome.setText("未提现金额：" + StringUtils.decimalFormat(resp.Money));
				}
			}else {
			// Both branches make the same toast, so ErrNo does not change what the user sees for
			// these responses.
			if(object.soapResult.ErrNo==0){
				   Toast.makeText(this,object.soapResult.Errmsg,Toast.LENGTH_SHORT).show();
				}else{
				   Toast.makeText(this,object.soapResult.Errmsg,Toast.LENGTH_SHORT).show();
				}
			}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_income;
	}
	/**
	 * Null until the first successful income fetch; it is public, so other code may read it.
	 */
	public SupplierIncomeInfo supplierinfo;
	private void initTitle() {
		// The title text comes from the "title" extra of the Intent that launched this screen.
		titleLayout.createTitleTextView(getIntent().getStringExtra("title"));
		titleLayout.isShowRightBtn(false);
		orderCount = (TextView) findViewById(R.id.tv_orderCount);
		sales = (TextView) findViewById(R.id.tv_sales);
		distributionIncome = (TextView) findViewById(R.id.tv_distributionIncome);
		recommends = (TextView) findViewById(R.id.tv_recommends);
		recommendationIncome = (TextView) findViewById(R.id.tv_recommendationIncome);
		noIncome = (TextView) findViewById(R.id.tv_no_Income);
	}

	public void askprice(View view) {
		// The user is read from the local database rather than the Intent, and nothing is sent
		// when its StoreID is null.
		userInfo = BaseDbMg.getInstance().getUserSql().query();
		String StoreID=userInfo.StoreID;
		if(StoreID != null){
			 mNetControl.sendSupplierCashResp(StoreID);
		}
	}

	public void mypriceaccount(View view) {
		// 收益还没取到时账户信息也还没有
		if (supplierinfo == null) {
			return;
		}
		Intent intent=new Intent(this,MyPriceAccountActivity.class);
		// Only these three account fields are passed as extras, not the whole SupplierIncomeInfo.
		intent.putExtra("cashAccountName",supplierinfo.cashAccountName);
		intent.putExtra("cashAccount",supplierinfo.cashAccount);
		intent.putExtra("cashMan",supplierinfo.cashMan);
		startActivity(intent);
		
	}

	public void incomeclear(View view) {
		Intent intent=new Intent(this,IncomeClearActivity.class);
		startActivity(intent);
	}
}
