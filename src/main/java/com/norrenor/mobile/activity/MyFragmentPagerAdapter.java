/*
 * Serves a fixed list of fragments to a pager, page i being element i of the list passed in.
 */
package com.norrenor.mobile.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 标签页: one page a fragment.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The caller's list itself is kept, so the count and the pages follow that list.
	 */
	private final ArrayList<Fragment> fragments;

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
