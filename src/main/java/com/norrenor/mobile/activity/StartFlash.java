/*
 * Launch screen that fades in a welcome image, then shows a five-page guide on the first launch
 * and otherwise moves straight on. Routing uses the stored user read once in onCreate. A user with
 * a StoreID goes to MainActivity after StoreID and UserID are copied into Constants, and anyone
 * else goes to LoginBfActivity. The button on the last guide page and the no-guide path apply the
 * same rule.
 */
package com.norrenor.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.activity.user.LoginBfActivity;
import com.norrenor.mobile.adpter.ViewPagerAdapter;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.until.SharedPrefUtil;
import com.umeng.message.PushAgent;
import com.update.UpdateManager;
import com.user.util.MyUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class StartFlash extends BaseActivity implements ViewPager.OnPageChangeListener{
	private ImageView imgWelcome;
	private ViewPager viewPager;

	private ViewPagerAdapter vpAdapter;
	private List<View> views;
	private int [] pageLayouts ={
			R.layout.welcome_page0,
			R.layout.welcome_page1,
			R.layout.welcome_page2,
			R.layout.welcome_page3,
			R.layout.welcome_page4,
	};

	private UserInfo userInfo;

	private int currentIndex = 0;

	private Button btnToMain;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        MyUtils.checkStrictMode(true);

        // This snapshot drives all later routing, so a null result sends the user to login.
        userInfo=BaseDbMg.getInstance().getUserSql().query();


        UpdateManager mUpdateManager = UpdateManager.getInstance(this);
        mUpdateManager.checkVersion(userInfo == null ? null : userInfo.userName,1);



		// initViews must run before initBtn, which reads the last inflated page, and before the
		// animation below, which needs imgWelcome.
		initViews();
		initBtn();
		initTitle();
		// A 2000 ms fade-in with isFirst true, whose end calls afterFadeAnimation to choose
		// between the guide and routing.
		imgWelcome.startAnimation(getAlphaInAnimation(2000,true));
	}

	private void initBtn(){
		btnToMain=(Button)views.get(views.size()-1).findViewById(R.id.btn_to_main);
		btnToMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(userInfo!=null&&userInfo.StoreID!=null) {
					Constants.storeID=userInfo.StoreID;
					Constants.userID=userInfo.UserID;
					toMainActivity();
				}else {
					toLogin();
				}
			}
		});
	}

	private void toLogin(){
		Intent intent = new Intent(StartFlash.this, LoginBfActivity.class);
		startActivity(intent);
		finish();
	}

	private void afterFadeAnimation(){
		// The flag "is_frist_into" is set before the guide appears, so a later launch skips the
		// guide even if this one is closed early.
		if(!SharedPrefUtil.getInstance().getPfBoolean("is_frist_into")) {
			SharedPrefUtil.getInstance().setPfBoolean("is_frist_into", true);
			AnimationUtils.loadAnimation(this, R.anim.activity_open_enter);
			viewPager.setVisibility(View.VISIBLE);
			viewPager.startAnimation(getAlphaInAnimation(500,false));
			// The pager fades in over 500 ms while the welcome image stays in place for 3000 ms
			// before being hidden.
			imgWelcome.startAnimation(getAlphaOutAnimation());
		}else
			initStates();
	}


	private Animation getMoveOutAni(){
		Animation aniWelcomeOut = AnimationUtils.loadAnimation(this, R.anim.activity_open_exit);
		aniWelcomeOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				afterFadeAnimation();
			}
		});
		return aniWelcomeOut;

	}

	private Animation getAlphaInAnimation(int time, final boolean isFirst){
		Animation ani=new AlphaAnimation(0.1f, 1.0f);
		ani.setDuration(time);

		ani.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Only the first fade-in moves on to the next step; the pager's fade-in passes
				// false, so its end does not route again.
				if(isFirst)
				afterFadeAnimation();
			}
		});
		return ani;
	}

	//欢迎图保持显示3秒后隐藏，显示引导页

	private Animation getAlphaOutAnimation(){
		imgWelcome.setVisibility(View.VISIBLE);

		// Alpha runs from 1.0 to 1.0, so nothing changes on screen and the animation acts only as
		// a 3000 ms timer.
		Animation ani=new AlphaAnimation(1.0f, 1.0f);
		ani.setDuration(3000);
		ani.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imgWelcome.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);//设置viewpaer可见
			}
		});
		return ani;
	}
	
    
	private void initTitle(){
		titleLayout.setVisibility(View.GONE);
	}

	private void initStates() {
		if(userInfo!=null&&userInfo.StoreID!=null) {
			Constants.storeID=userInfo.StoreID;
			Constants.userID=userInfo.UserID;
			toMainActivity();
		}else{
			toLogin();
		}
	}


    /**
     * 初始化组件
     */
	private void initViews(){
		imgWelcome=(ImageView)findViewById(R.id.img_welcome);
		//初始化引导图片列表
		views = new ArrayList<View>();
		//引导页
		viewPager = (ViewPager) findViewById(R.id.guide_vier_pager);
		LayoutInflater inflator = getLayoutInflater();
		// Pages are inflated in array order, so the last entry of views is the last layout and
		// holds btn_to_main.
		for (int i = 0; i < pageLayouts.length; i++) {
			RelativeLayout layout = (RelativeLayout) inflator.inflate(pageLayouts[i], null);
			views.add(layout);
		}
		//初始化Adapter	
		vpAdapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(vpAdapter);
		//绑定回调	
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 跳转至MainActivity
	 */
	private void toMainActivity(){
		Intent intent = new Intent(StartFlash.this, MainActivity.class);
		intent.putExtra("sji", "升级");
		startActivity(intent);
		finish();
	}


	@Override
	protected void onDestroy() {

		viewPager.removeAllViews();
		views.clear();
		System.gc();
		super.onDestroy();
	}


	@Override
	protected int getLayoutId() {
		return R.layout.act_startflash;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
	@Override
	public void onPageSelected(int position) {
		setCurrentPage(position);
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		int currentPage = viewPager.getCurrentItem();
		// With five layouts the last page is index 4, and reaching it locks the pager and, once
		// idle, sets the first-launch flag again.
		if (currentPage == pageLayouts.length - 1) { // 最后一页时

			viewPager.setEnabled(false);//不可再滑动

			// The pager has settled on the last page.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				SharedPrefUtil.getInstance().setPfBoolean("is_frist_into", true);
			}
		}
	}

	private void setCurrentPage(int position) {
		currentIndex = position;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
