/*
 * Lists PromotionDtInfo entries as rows of a date and a sum, with the constructor's type choosing
 * how the sum is shown. getView inflates promotion_dt_item on each call, passes the time through
 * DateUtils.timeSubYearString, and fills the sum either formatted or as the raw string.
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
import com.norrenor.mobile.entity.PromotionDtInfo;
import com.norrenor.mobile.until.DateUtils;
import com.norrenor.mobile.until.StringUtils;

import java.util.List;

public class PromotionDetailAdapter extends ArrayAdapter<PromotionDtInfo> {
	private Context context;
	private LayoutInflater inflater;
	private List<PromotionDtInfo> list;
	/**
	 * Fixed at construction; only the value 1 changes how sums are rendered.
	 */
	private int type;

	public PromotionDetailAdapter(Context context, List<PromotionDtInfo> list,
			int type) {
		super(context, 0, list);
		this.context = context;
		this.list = list;
		this.type = type;
		inflater = ((Activity) context).getLayoutInflater();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = inflater.inflate(R.layout.promotion_dt_item, null);
		ViewHolder viewCache = new ViewHolder();
		viewCache.mTime = (TextView) rowView.findViewById(R.id.time);
		viewCache.mSum = (TextView) rowView.findViewById(R.id.sum);

		PromotionDtInfo info = getItem(position);
		viewCache.mTime.setText(DateUtils.timeSubYearString(info.time));
		// Type 1 sends the sum through decimalFormat; any other type, such as 2, shows the sum
		// string unchanged.
		if (type == 1) {

			viewCache.mSum.setText(StringUtils.decimalFormat(info.sum));
		} else {
			viewCache.mSum.setText(info.sum);
		}

		return rowView;
	}

	class ViewHolder {
		private TextView mSum;
		private TextView mTime;
	}

}
