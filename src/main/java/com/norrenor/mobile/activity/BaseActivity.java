/*
 * Gives each screen a shared setup. onCreate records the device id, registers the activity with
 * ActivitiesManager, and has BaseScreen build the title frame around getLayoutId(), whose right
 * button leads to rightOclick. Replies to requests go to requestResult and loss of network goes to
 * offline. onDestroy takes the activity off the manager again.
 */
package com.norrenor.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.network.message.SendRequestListener;
import com.norrenor.mobile.soap.NetControl;
import com.norrenor.mobile.widget.TitleWidget;

/**
 * 界面基类: the title bar above getLayoutId(), the injected views, the requests and their replies.
 */
public class BaseActivity extends Activity implements SendRequestListener {

	protected TitleWidget titleLayout;
	protected Button mRightBt;
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected NetControl mNetControl;
	protected String device_token;

	private BaseScreen screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mInflater = LayoutInflater.from(this);
		// Built with this activity, which implements SendRequestListener, so requestResult and
		// offline below are the methods that listener contract names.
		mNetControl = new NetControl(this);
		screen = new BaseScreen(this);
		device_token = screen.deviceToken();
		ActivitiesManager.getActivitiesManager().push(this);
		// Runs after the other fields are set; titleLayout stays null when getLayoutId() returns
		// 0, because BaseScreen then sets no content, no title bar and no injected views.
		titleLayout = screen.setContent(getLayoutId(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rightOclick(v);
			}
		});
	}

	@Override
	protected void onDestroy() {
		ActivitiesManager.getActivitiesManager().remove(this);
		super.onDestroy();
	}

	/** 内容布局; 0 when the screen sets its own */
	protected int getLayoutId() {
		return 0;
	}

	/** 标题栏右边按钮 */
	public void rightOclick(View v) {
	}

	@Override
	public void requestResult(AResponseMsg responseMessage) {
	}

	@Override
	public void offline(String type) {
		// The progress dialog is closed first so a waiting spinner does not stay up once the
		// network is gone.
		toCloseProgressMsg();
		showToastShort("网络不可用，请检查网络");
	}

	public Activity getActivity() {
		return this;
	}

	public void showToastShort(String message) {
		screen.toast(message, false);
	}

	public void showToastShort(int id) {
		screen.toast(getString(id), false);
	}

	public void showToastLong(String message) {
		screen.toast(message, true);
	}

	protected void toShowProgressMsg(String msg) {
		screen.showProgress(msg);
	}

	protected void toCloseProgressMsg() {
		screen.closeProgress();
	}
}
