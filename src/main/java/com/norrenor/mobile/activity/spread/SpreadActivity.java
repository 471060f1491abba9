/*
 * Hosts four spread fragments in a ViewPager under a row of four text tabs. Each tab click moves
 * the pager to that tab's fixed index. The page-change listener then turns the newly selected tab
 * red with its drawable, and changeColor turns the tab held in currIndex back to gray. The tab
 * indexes, the fragment order in fragmentsList and the switch cases all assume the order add,
 * manager, statistics, dynamic.
 */
package com.norrenor.mobile.activity.spread;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norrenor.mobile.activity.BaseFramgmentActivity;
import com.norrenor.mobile.activity.MyFragmentPagerAdapter;
import com.norrenor.mobile.distribution.R;

import java.util.ArrayList;

public class SpreadActivity extends BaseFramgmentActivity {
    private Resources resources;
    private TextView mAdd;
    private TextView mManager;
    private TextView mStatistics;
    private TextView mDynamic;

    private ViewPager mPager;
    private ArrayList<Fragment> fragmentsList;

    private SpreadAddFragment mSpreadAddFragment;
    private SpreadMgFragment mSpreadMgFragment;
    private SpreadStaticsFragment mSpreadStaticsFragment;
    private SpreadDynamicFragment mSpreadDynamicFragment;
    /**
     * Index of the page last selected. changeColor reads it before onPageSelected overwrites it,
     * so it names the tab to un-highlight. It starts at 0, the page set in initTextView.
     */
    private int currIndex = 0;
    /**
     * Two slots per tab: slot 2i holds tab i's selected drawable and slot 2i+1 its gray one. Every
     * slot currently loads the same drawable resource.
     */
    private Drawable[] mDrawable = new Drawable[8];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        initTitle();
        // Must run before any page change, since both changeColor and the page listener read
        // mDrawable.
        drawableIntit();
        initTextView();
    }

    private void initTitle() {
        titleLayout.createTitleTextView(R.string.spread_title);
        titleLayout.isShowRightBtn(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_spread;
    }

    private void drawableIntit() {
        Drawable drawable = getResources().getDrawable(R.drawable.goods_time);
        // setCompoundDrawables draws nothing without bounds, so each drawable is given its minimum
        // width and height here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDrawable[0] = drawable;
        // Each slot is filled from its own getDrawable call instead of reusing the object stored
        // in the previous slot.
        drawable = getResources().getDrawable(R.drawable.goods_time);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDrawable[1] = drawable;
        drawable = getResources().getDrawable(R.drawable.goods_time);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDrawable[2] = drawable;
        drawable = getResources().getDrawable(R.drawable.goods_time);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDrawable[3] = drawable;
        drawable = getResources().getDrawable(R.drawable.goods_time);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDrawable[4] = drawable;
        drawable = getResources().getDrawable(R.drawable.goods_time);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDrawable[5] = drawable;
        drawable = getResources().getDrawable(R.drawable.goods_time);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDrawable[6] = drawable;
        drawable = getResources().getDrawable(R.drawable.goods_time);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDrawable[7] = drawable;
    }

    private void initTextView() {
        mAdd = (TextView) findViewById(R.id.add);
        mManager = (TextView) findViewById(R.id.manager);
        mStatistics = (TextView) findViewById(R.id.statistics);
        mDynamic = (TextView) findViewById(R.id.dynamic);
        mPager = (ViewPager) findViewById(R.id.vPager);
        // The order of adds below is the page order: add 0, manager 1, statistics 2, dynamic 3.
        fragmentsList = new ArrayList<Fragment>();

        mSpreadAddFragment = SpreadAddFragment.newInstance();
        mSpreadMgFragment = SpreadMgFragment.newInstance();
        mSpreadStaticsFragment = SpreadStaticsFragment.newInstance();
        mSpreadDynamicFragment = SpreadDynamicFragment.newInstance();
        fragmentsList.add(mSpreadAddFragment);
        fragmentsList.add(mSpreadMgFragment);
        fragmentsList.add(mSpreadStaticsFragment);
        fragmentsList.add(mSpreadDynamicFragment);

        // Each index must match the position of that tab's fragment in fragmentsList.
        mAdd.setOnClickListener(new MyOnClickListener(0));
        mStatistics.setOnClickListener(new MyOnClickListener(2));
        mManager.setOnClickListener(new MyOnClickListener(1));
        mDynamic.setOnClickListener(new MyOnClickListener(3));
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        mPager.setCurrentItem(0);
        // Registered after setCurrentItem(0), so the initial page does not pass through
        // onPageSelected and tab 0 is not recolored at start.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Un-highlights the tab at currIndex with gray text and its odd-slot drawable; an index
     * outside 0 to 3 changes nothing.
     */
    private void changeColor() {
        switch (currIndex) {
            case 0:
                mAdd.setTextColor(resources.getColor(R.color.gray));
                mAdd.setCompoundDrawables(null, mDrawable[1], null, null);
                break;
            case 1:
                mManager.setTextColor(resources.getColor(R.color.gray));
                mManager.setCompoundDrawables(null, mDrawable[3], null, null);
                break;
            case 2:
                mStatistics.setTextColor(resources.getColor(R.color.gray));
                mStatistics.setCompoundDrawables(null, mDrawable[5], null, null);
                break;
            case 3:
                mDynamic.setTextColor(resources.getColor(R.color.gray));
                mDynamic.setCompoundDrawables(null, mDrawable[7], null, null);
                break;
        }
    }

    /**
     * Only moves the pager to a fixed page; any recoloring comes from onPageSelected, not from the
     * click.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Example: moving from page 0 to page 2 sets statistics red with slot 4, then changeColor
         * grays add with slot 1, and currIndex becomes 2.
         */
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    mAdd.setTextColor(resources.getColor(R.color.red));
                    mAdd.setCompoundDrawables(null,mDrawable[0],null,null);
                    break;
                case 1:
                    mManager.setTextColor(resources.getColor(R.color.red));
                    mManager.setCompoundDrawables(null, mDrawable[2], null, null);
                    break;
                case 2:
                    mStatistics.setTextColor(resources.getColor(R.color.red));
                    mStatistics.setCompoundDrawables(null, mDrawable[4], null, null);
                    break;
                case 3:
                    mDynamic.setTextColor(resources.getColor(R.color.red));
                    mDynamic.setCompoundDrawables(null, mDrawable[6], null, null);
                    break;
            }
            // Must come after the new tab is highlighted and before currIndex is updated, because
            // it reads the old index.
            changeColor();
            mPager.setCurrentItem(position);
            currIndex = position;
        }

        /**
         * Scroll progress and scroll state changes are ignored; only a completed selection
         * recolors tabs.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }

    }
}
