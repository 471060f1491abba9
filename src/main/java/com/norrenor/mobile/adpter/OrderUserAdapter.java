/*
 * Builds one list row per OrderInfo for an order listing, showing name, formatted total price,
 * status text, creation time and an order image. ArrayAdapter holds the data, and getView inflates
 * order_user_item on each call, binds five views through a ViewHolder and returns the row. The
 * Activity context given to the constructor serves both for the inflater and for reading the price
 * string resource.
 */
package com.norrenor.mobile.adpter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.OrderInfo;
import com.norrenor.mobile.until.StringUtils;
import com.welnemex.android.img.ImageUtils;

import java.util.List;

public class OrderUserAdapter extends ArrayAdapter<OrderInfo> {
	private Context context;
	private LayoutInflater inflater;

	public OrderUserAdapter(Context context, List<OrderInfo> list) {
		super(context, 0, list);
		this.context = context;
		// Throws ClassCastException unless the context is an Activity.
		inflater = ((Activity) context).getLayoutInflater();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = inflater.inflate(R.layout.order_user_item, null);
		ViewHolder viewCache = new ViewHolder();
		viewCache.mIoc = (ImageView) rowView.findViewById(R.id.order_ioc);
		viewCache.mName = (TextView) rowView.findViewById(R.id.name);
		viewCache.mPrace = (TextView) rowView.findViewById(R.id.price);
		viewCache.mTime = (TextView) rowView.findViewById(R.id.time);
		viewCache.mStatat = (TextView) rowView.findViewById(R.id.order_statat);

		OrderInfo info = getItem(position);
		viewCache.mName.setText(info.UserName);
		// Total_price is first formatted by decimalFormat, then substituted into the total_price
		// resource string, and the result is parsed as HTML so the resource can carry markup.
		viewCache.mPrace
				.setText(Html.fromHtml(context.getString(R.string.total_price,
						StringUtils.decimalFormat(info.Total_price))));
		viewCache.mStatat.setText(info.Order_status);
		viewCache.mTime.setText(info.Create_time);

		String url = StringUtils.getUri(info.OrderIMG);
		// Only an OrderIMG with text starts a load; otherwise the ImageView keeps what the layout
		// gives it.
		if (StringUtils.hasText(info.OrderIMG)) {
			ImageUtils.displayImage(url, viewCache.mIoc, 84, 84);
		}
		return rowView;
	}

	class ViewHolder {
		private ImageView mIoc;
		private TextView mName;
		private TextView mPrace;
		private TextView mTime;
		private TextView mStatat;
	}
}
