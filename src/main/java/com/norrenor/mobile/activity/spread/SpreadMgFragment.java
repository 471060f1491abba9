/*
 * Inflates spread_message and nothing more; newInstance lets callers create it the same way as the
 * other spread pages.
 */
package com.norrenor.mobile.activity.spread;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrenor.mobile.distribution.R;

public class SpreadMgFragment extends Fragment {

	public static SpreadMgFragment newInstance() {
		return new SpreadMgFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// false: the returned view is attached by the fragment manager, not here.
		return inflater.inflate(R.layout.spread_message, container, false);
	}
}
