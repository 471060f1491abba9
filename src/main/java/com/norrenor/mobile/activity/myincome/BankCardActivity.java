/*
 * Edits a bank card record received as the "BankInfo" serializable extra, fills four fields from
 * it, and sends it through mNetControl when the user confirms. initTitle binds the views before
 * initData fills them. sure validates the input and copies it into that same BankInfo object.
 * requestResult closes the progress dialog and finishes the screen only on success.
 */
package com.norrenor.mobile.activity.myincome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.BankInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.until.StringUtils;

public class BankCardActivity extends BaseActivity{
	
	private BankInfo bankInfo;
	private EditText mBankName,mBankCard,mBankCard1,mUserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		Intent intent =getIntent();
		if(intent!=null){
			bankInfo = (BankInfo) intent.getSerializableExtra("BankInfo");
			initData();
		}
	}
	
	/**
	 * The card field and its confirmation field get the same stored number, so an unchanged card
	 * passes the match check in sure.
	 */
	private void initData(){
		mBankName.setText(bankInfo.bankName);
		mBankCard.setText(bankInfo.bankCard);
		mBankCard1.setText(bankInfo.bankCard);
		mUserName.setText(bankInfo.userName);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.edite_bank_card;
	}
	
	/**
	 * This also binds the EditTexts, and onCreate runs it before initData, which writes into them.
	 */
	private void initTitle(){
		 titleLayout.createTitleTextView(R.string.bank_card_title);
		 titleLayout.isShowRightBtn(false);
		 
		 mBankName = (EditText) findViewById(R.id.bank_name);
		 mBankCard = (EditText) findViewById(R.id.bank_card);
		 mBankCard1 = (EditText) findViewById(R.id.bank_card1);
		 mUserName = (EditText) findViewById(R.id.user_name);
	}

	/**
	 * Checks run in this order: bank name, holder name, empty card, card format, card match. Each
	 * name that passes is written into bankInfo at once, so a later failure leaves those names
	 * changed in memory. The card number is stored only after every check passes.
	 */
	public void sure(View v){
		if(StringUtils.isNull(mBankName.getText().toString().trim())){
			showToastShort("银行名称不能为空");
			return;
		}
		bankInfo.bankName = mBankName.getText().toString().trim();
		
		if(StringUtils.isNull(mUserName.getText().toString().trim())){
			showToastShort("开户名不能为空");
			return;
		}
		bankInfo.userName = mUserName.getText().toString().trim();
		
		if(StringUtils.isNull(mBankCard.getText().toString().trim())){
			showToastShort("银行卡号不能为空");
			return;
		}
		if(!StringUtils.checkBankCard(mBankCard.getText().toString().trim())){
			showToastShort("银行卡号错误");
			return;
		}
		if(!mBankCard.getText().toString().trim().equals(mBankCard1.getText().toString().trim())){
			showToastShort("两次输入的银行卡号不一致");
			return;
		}
		
		bankInfo.bankCard = mBankCard.getText().toString().trim();
		toShowProgressMsg("正在提交");
		mNetControl.sendBankInfo(bankInfo);
	}
	
	@Override
	public void requestResult(AResponseMsg object){
		toCloseProgressMsg();
		   // The server message is shown on both success and failure; only ErrNo 0 closes the
		   // screen.
		   showToastShort(object.soapResult.Errmsg);
		   if(object.soapResult.ErrNo==0){
			   finish();
		   }
	}
}
