/*
 * Turns a list of CustomerInfo into rows showing each customer's name, mobile number, an order
 * count and a formatted total amount. The ArrayAdapter base handles the count and item lookup over
 * the given list, while getView builds every row.
 */
package com.norrenor.mobile.adpter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.CustomerInfo;
import com.norrenor.mobile.until.StringUtils;

import java.util.List;

/**
 * 客户管理的adapter
 */
public class CusTomerAdapter extends ArrayAdapter<CustomerInfo> {

	private Context context;
	private LayoutInflater inflater;
	private List<CustomerInfo> list;

	public CusTomerAdapter(Context context, List<CustomerInfo> list) {
		// Resource id 0 is passed because getView inflates its own layout instead of using the
		// base adapter's text view.
		super(context, 0, list);

		// The constructor casts context to Activity to get its inflater, so any other kind of
		// context throws ClassCastException.
		this.context = context;
		this.list = list;
		// 加载view的布局生成器，xml到android view的转换
		inflater = ((Activity) context).getLayoutInflater();
	}

	/**
	 * A new row is inflated on every call and convertView is not reused, so the holder only groups
	 * the lookups for this one row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// 生成一个指定view
		View rowView = inflater.inflate(R.layout.customer_item, null);

		ViewHolder viewCache = new ViewHolder();
		viewCache.customerName = (TextView) rowView.findViewById(R.id.name);
		viewCache.phoneNumber = (TextView) rowView
				.findViewById(R.id.phoneNumber);
		viewCache.sumAall = (TextView) rowView.findViewById(R.id.sumAall);
		viewCache.totalMoney = (TextView) rowView.findViewById(R.id.totalMoney);

		CustomerInfo info = getItem(position);

		viewCache.customerName.setText(info.user_name);
		viewCache.phoneNumber.setText(info.mobile);
		// The string resources are format strings filled with the count and the formatted total,
		// then passed through Html.fromHtml so that markup inside them renders as styling.
		viewCache.sumAall.setText(Html.fromHtml(context.getString(R.string.sum_all,info.count)));
		viewCache.totalMoney.setText(Html.fromHtml(context.getString(R.string.total_money,StringUtils.decimalFormat(info.total_price))));

		return rowView;
	}

	class ViewHolder {
		private TextView customerName;
		private TextView phoneNumber;
		private TextView sumAall;
		private TextView totalMoney;
	}
}
