/*
 * Builds one row per PromotionInfo showing its title and its start and end times as stored, with
 * no formatting. The list is also kept in a field, but rows read items through ArrayAdapter's
 * getItem. getView inflates promotion_item anew on every call and fills three text views.
 */
package com.norrenor.mobile.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.PromotionInfo;

import java.util.List;

public class PromotionAdapter extends ArrayAdapter<PromotionInfo> {
	private Context context;
	private LayoutInflater inflater;
	private List<PromotionInfo> list;

	public PromotionAdapter(Context context, List<PromotionInfo> list) {
		super(context, 0, list);
		this.context = context;
		this.list = list;
		// Needs an Activity context; any other Context throws ClassCastException here.
		inflater = ((Activity) context).getLayoutInflater();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = inflater.inflate(R.layout.promotion_item, null);
		ViewHolder viewCache = new ViewHolder();
		// The title is shown in the view with id zhekou.
		viewCache.mTitle = (TextView) rowView.findViewById(R.id.zhekou);
		viewCache.mStartTime = (TextView) rowView.findViewById(R.id.start_time);
		viewCache.mEndTime = (TextView) rowView.findViewById(R.id.end_time);
		PromotionInfo info = getItem(position);
		viewCache.mTitle.setText(info.title);
		viewCache.mStartTime.setText(info.startTime);
		viewCache.mEndTime.setText(info.endTime);

		return rowView;
	}

	class ViewHolder {
		private TextView mTitle;
		private TextView mStartTime;
		private TextView mEndTime;
	}
}
