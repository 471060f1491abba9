/*
 * Builds one list row per OrderInfo, showing the customer's name, mobile number and address plus
 * an order image. The base ArrayAdapter owns the list and hands each item to getView through
 * getItem. getView inflates a fresh order_item layout on every call, looks its four views up into
 * a ViewHolder, fills them and returns the new row.
 */
package com.norrenor.mobile.adpter;

import android.app.Activity;
import android.content.Context;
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

public class OrderAdapter extends ArrayAdapter<OrderInfo> {
	private Context context;
	private LayoutInflater inflater;

	public OrderAdapter(Context context, List<OrderInfo> list) {
		super(context, 0, list);
		this.context = context;
		// The context must be an Activity, since this cast throws ClassCastException for any other
		// Context.
		inflater = ((Activity) context).getLayoutInflater();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each call inflates a new row whatever convertView holds, so nothing from an earlier item
		// carries over.
		View rowView = inflater.inflate(R.layout.order_item, null);
		ViewHolder viewCache = new ViewHolder();
		viewCache.mIoc = (ImageView) rowView.findViewById(R.id.order_ioc);
		viewCache.mName = (TextView) rowView.findViewById(R.id.name);
		viewCache.mPhoneNumber = (TextView) rowView
				.findViewById(R.id.phoneNumber);
		viewCache.mAdder = (TextView) rowView.findViewById(R.id.address);
		OrderInfo info = getItem(position);
		viewCache.mName.setText(info.UserName);

		viewCache.mPhoneNumber.setText(info.UserMobile);
		viewCache.mAdder.setText(info.UserAddress);

		String url = StringUtils.getUri(info.OrderIMG);
		// The image is loaded only when OrderIMG has text; url is computed either way but used
		// only here.
		if (StringUtils.hasText(info.OrderIMG)) {
			ImageUtils.displayImage(url, viewCache.mIoc, 84, 84);
		}
		return rowView;
	}

	class ViewHolder {
		private ImageView mIoc;
		private TextView mName;
		private TextView mPhoneNumber;
		private TextView mAdder;
	}

}
