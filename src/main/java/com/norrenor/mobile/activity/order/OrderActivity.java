/*
 * Hosts four order-list fragments in a ViewPager, with four tab buttons above it. initTitle builds
 * the fragments, hands each one its badge TextView, and wires button i to page i. When a page is
 * selected, MyOnPageChangeListener highlights the new button and changeColor reverts the one at
 * the old currIndex, so currIndex has to be updated last.
 */
package com.norrenor.mobile.activity.order;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrenor.mobile.activity.BaseFramgmentActivity;
import com.norrenor.mobile.activity.MyFragmentPagerAdapter;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.distribution.R;

import java.util.ArrayList;

/**
 * 订单Activity
 */
public class OrderActivity extends BaseFramgmentActivity {

	private OrderFragment mOrderFragment;
	private OrderFragment1 mOrderFragment1;
	private OrderFragment2 mOrderFragment2;
	private OrderFragment3 mOrderFragment3;
	private ViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentsList;
	private Button mButton1, mButton2, mButton3, mButton4;

	/**
	 * Page whose button is highlighted; changeColor reads it as the previous page before
	 * onPageSelected overwrites it.
	 */
	private int currIndex = 0;// 当前页卡编号
	private Resources resources;

	/**
	 * Badge views for the four fragments, paired in order: mNumber1 with the first fragment
	 * through mNumber4 with the fourth.
	 */
	@ViewInject(R.id.number1)
	TextView mNumber1;
	@ViewInject(R.id.number2)
	TextView mNumber2;
	@ViewInject(R.id.number3)
	TextView mNumber3;
	@ViewInject(R.id.number4)
	TextView mNumber4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = getResources();
		// initTitle looks up views and passes the injected badge views to the fragments, so it
		// runs after super.onCreate.
		initTitle();

	}

	/**
	 * 获取布局Id
	 * 
	 * @return
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.act_order;
	}

	private void initTitle() {
		// The title text comes from the launching Intent's "title" extra.
		String title = getIntent().getStringExtra("title");
		titleLayout.createTitleTextView(title);
		titleLayout.isShowRightBtn(false);

		mButton1 = (Button) findViewById(R.id.button1);
		mButton2 = (Button) findViewById(R.id.button2);
		mButton3 = (Button) findViewById(R.id.button3);
		mButton4 = (Button) findViewById(R.id.button4);

		mPager = (ViewPager) findViewById(R.id.viewpage);
		fragmentsList = new ArrayList<Fragment>();
		mOrderFragment = new OrderFragment();
		mOrderFragment1 = new OrderFragment1();
		mOrderFragment2 = new OrderFragment2();
		mOrderFragment3 = new OrderFragment3();

		// Badges are handed over before the fragments are attached, so they are in place before
		// any order response arrives.
		mOrderFragment.initNumberView(mNumber1);
		mOrderFragment1.initNumberView(mNumber2);
		mOrderFragment2.initNumberView(mNumber3);
		mOrderFragment3.initNumberView(mNumber4);

		fragmentsList.add(mOrderFragment);
		fragmentsList.add(mOrderFragment1);
		fragmentsList.add(mOrderFragment2);
		fragmentsList.add(mOrderFragment3);

		// List order sets page indices 0 to 3, which the MyOnClickListener indices below must
		// match.
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mButton1.setOnClickListener(new MyOnClickListener(0));
		mButton2.setOnClickListener(new MyOnClickListener(1));
		mButton3.setOnClickListener(new MyOnClickListener(2));
		mButton4.setOnClickListener(new MyOnClickListener(3));
		// The change listener is set only after this call, so there is no onPageSelected for the
		// first page, and the first button's starting look is not set by this code.
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * Reverts the button of the page at currIndex to the unselected grey background and black
	 * text.
	 */
	private void changeColor() {
		switch (currIndex) {
		case 0:
			mButton1.setTextColor(resources.getColor(R.color.black));
			mButton1.setBackgroundDrawable(resources.getDrawable(R.drawable.grey_button));

			break;

		case 1:
			mButton2.setTextColor(resources.getColor(R.color.black));
			mButton2.setBackgroundDrawable(resources.getDrawable(R.drawable.grey_button));

			break;
		case 2:
			mButton3.setTextColor(resources.getColor(R.color.black));
			mButton3.setBackgroundDrawable(resources.getDrawable(R.drawable.grey_button));

			break;
		case 3:
			mButton4.setTextColor(resources.getColor(R.color.black));
			mButton4.setBackgroundDrawable(resources.getDrawable(R.drawable.grey_button));

			break;

		}

	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// When the page changes, onPageSelected does the button styling.
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {

			System.out.println("-------position:" + position);
			switch (position) {
			case 0:
				mButton1.setTextColor(resources.getColor(R.color.white));
				mButton1.setBackgroundDrawable(resources.getDrawable(R.drawable.dark_grey_button));
				break;
			case 1:

				mButton2.setTextColor(resources.getColor(R.color.white));
				mButton2.setBackgroundDrawable(resources.getDrawable(R.drawable.dark_grey_button));
				break;
			case 2:

				mButton3.setTextColor(resources.getColor(R.color.white));
				mButton3.setBackgroundDrawable(resources.getDrawable(R.drawable.dark_grey_button));

				break;

			case 3:

				mButton4.setTextColor(resources.getColor(R.color.white));
				mButton4.setBackgroundDrawable(resources.getDrawable(R.drawable.dark_grey_button));

				break;

			}

			// Order matters here. Going from page 0 to page 2 highlights button3 first;
			// changeColor, still seeing currIndex 0, then greys button1, and only after that does
			// currIndex become 2.
			changeColor();
			mPager.setCurrentItem(position);
			currIndex = position;
		}
	}

}
