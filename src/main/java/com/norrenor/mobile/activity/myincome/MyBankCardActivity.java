/*
 * Loads the store's bank card using the StoreID from the "UserInfo" extra and shows the holder,
 * bank and card number. onCreate binds the views through initTitle, shows progress and sends the
 * request. requestResult keeps the returned BankInfo, fills the views and stamps it with the store
 * ID. sure hands that BankInfo to BankCardActivity for editing.
 */
package com.norrenor.mobile.activity.myincome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.BankInfo;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.GetBankInfoResp;

public class MyBankCardActivity extends BaseActivity {
	private TextView mUserName, mBankName, mBankCard, mBandTitle;
	private Button mBandBt;
	private BankInfo bankInfo;
	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		Intent intent = getIntent();
		if (intent != null) {
			toShowProgressMsg("正在获取数据");
			userInfo = (UserInfo) intent.getSerializableExtra("UserInfo");
			mNetControl.sendGetBankInfo(userInfo.StoreID);
		}
	}

	private void initData() {
		mUserName.setText(bankInfo.userName);
		mBankName.setText(bankInfo.bankName);
		mBankCard.setText(bankInfo.bankCard);
		// A null or empty card number switches the heading and button to the not-yet-bound
		// wording; otherwise the layout's own texts stay.
		if (bankInfo.bankCard == null || "".equals(bankInfo.bankCard)) {
			mBandTitle.setText("暂未绑定银行卡");
			mBandBt.setText("现在绑定");
		}
	}

	@Override
	public void requestResult(AResponseMsg object) {
		toCloseProgressMsg();
		// On a non-zero ErrNo the progress dialog closes, nothing is shown, and bankInfo keeps its
		// earlier value.
		if (object.soapResult.ErrNo == 0) {
			GetBankInfoResp resp = (GetBankInfoResp) object;
			bankInfo = resp.bankInfo;
			initData();
			// Store_id is set here so the object that BankCardActivity later sends carries its
			// store.
			bankInfo.Store_id = userInfo.StoreID;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_bank_card;
	}

	private void initTitle() {
		titleLayout.createTitleTextView(R.string.bank_card_title);
		titleLayout.isShowRightBtn(false);

		mUserName = (TextView) findViewById(R.id.user_name);
		mBankName = (TextView) findViewById(R.id.bank_name);
		mBankCard = (TextView) findViewById(R.id.bank_card);
		mBandTitle = (TextView) findViewById(R.id.band_title);
		mBandBt = (Button) findViewById(R.id.band_button);
	}

	public void sure(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, BankCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("BankInfo", bankInfo);
		mIntent.putExtras(bundle);
		startActivity(mIntent);
	}

}
