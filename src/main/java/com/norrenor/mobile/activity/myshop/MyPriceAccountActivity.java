/*
 * Edits the payout account: the screen opens prefilled from the intent extras "cashAccount",
 * "cashMan" and "cashAccountName". The bank spinner is preselected on the entry equal to the bank
 * name. The confirm button checks that the account and holder fields are filled. It then builds a
 * BankInfo with the store id from the local user table, sends it and moves on to MyIncomeActivity.
 * requestResult shows success and closes, or shows the server's error text.
 */
package com.norrenor.mobile.activity.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.norrenor.mobile.activity.BaseFramgmentActivity;
import com.norrenor.mobile.activity.myincome.MyIncomeActivity;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.BankInfo;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.util.ArrayList;
import java.util.List;

public class MyPriceAccountActivity extends BaseFramgmentActivity {
	private Spinner etBankSpinner;
	private EditText etAccountName;
	private EditText etAccountUser;
	private List<String> list;
	private String BankSpinner;
	private String AccountName;
	private String AccountUser;
	private ArrayAdapter<String> adapter;
	public BankInfo bankInfo;
	public UserInfo userInfo;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init_view();
		init_data();
	}

	public void init_data() {
		// The bank names and the adapter are built once and reused if init_data runs again.
		if (list == null) {
			list = new ArrayList<String>();
			list.add("支付宝账户");
			list.add("中国建设银行");
			list.add("民生银行");
			list.add("招商银行");
			list.add("光大银行");
			list.add("中国工商银行");
			list.add("中国银行");
			list.add("中国农业银行");
		}
		if (adapter == null) {
			adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}
		Intent intent = getIntent();
		AccountName = intent.getStringExtra("cashAccount");
		AccountUser = intent.getStringExtra("cashMan");
		BankSpinner = intent.getStringExtra("cashAccountName");
		etAccountName.setText(AccountName);
		etAccountUser.setText(AccountUser);
		etBankSpinner.setAdapter(adapter);
		// Selects the first entry whose text equals the passed bank name; with no match, the
		// spinner keeps its default first entry.
		for (int i = 0; i < list.size(); i++) {
			if (BankSpinner.equals(list.get(i))){
				etBankSpinner.setSelection(i);
				break;
			}
				
		}

	}

	private void init_view() {
		etBankSpinner = (Spinner) findViewById(R.id.bank_spinner);
		etAccountName = (EditText) findViewById(R.id.account_name);
		etAccountUser = (EditText) findViewById(R.id.account_user);
		titleLayout.createTitleTextView(R.string.white);
		titleLayout.showBackButton(this);
		mRightBt = titleLayout.createRightBtn(R.string.sure);
		// Created once here and filled in rightOclick just before sending.
		bankInfo = new BankInfo();
	}

	@Override
	public void requestResult(AResponseMsg object) {
		// Success closes the screen; failure keeps it open and shows Errmsg.
		toCloseProgressMsg();
		if (object.soapResult.ErrNo == 0) {
			showToastShort("修改成功");
			finish();
		}else {
			showToastShort(object.soapResult.Errmsg);
		}
	}

	@Override
	public void rightOclick(View v) {
		Intent mIntent = new Intent(this, MyIncomeActivity.class);
		// The saved bank name is the spinner's visible text, such as "招商银行".
		BankSpinner = etBankSpinner.getSelectedItem().toString();
		// The account is checked before the holder, so only the first empty field gets a message.
		if (etAccountName.getText().toString().equals("")) {
			showToastShort("请输入您的账户");
		}else {
			AccountName = etAccountName.getText().toString();
			if (etAccountUser.getText().toString().equals("")) {
				showToastShort("请输入开户人");
			}else {
				AccountUser = etAccountUser.getText().toString();
				// The store id comes from the user row in the local database, not from the intent.
				userInfo = BaseDbMg.getInstance().getUserSql().query();
				bankInfo.Store_id = userInfo.StoreID;
				bankInfo.bankName = BankSpinner;
				bankInfo.bankCard = AccountName;
				bankInfo.userName = AccountUser;
				// Sends the request, then opens MyIncomeActivity and closes this screen without
				// waiting for the reply handled in requestResult.
				mNetControl.sendBankInfo(bankInfo);
				startActivity(mIntent);
				finish();
			}
		}
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_price_account;
	}
}
