/*
 * Displays in-app messages as rows of title, phone number and time, each taken straight from
 * MessageInfo without formatting. ArrayAdapter manages the list; getView only builds the row.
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
import com.norrenor.mobile.entity.MessageInfo;

import java.util.List;

/**
 * 站内信的adapter
 */
public class MessageAdapter extends ArrayAdapter<MessageInfo> {

	private Context context;
	private LayoutInflater inflater;
	private List<MessageInfo> list;

	public MessageAdapter(Context context, List<MessageInfo> list) {
		// Layout id 0 works here because getView inflates message_item itself.
		super(context, 0, list);

		this.context = context;
		// context must be an Activity, since it is cast to get the inflater.
		this.list = list;
		// 加载view的布局生成器，xml到android view的转换
		inflater = ((Activity) context).getLayoutInflater();
	}

	/**
	 * Each call inflates a new row, and convertView is not reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// 生成一个指定view
		View rowView = inflater.inflate(R.layout.message_item, null);

		ViewHolder viewCache = new ViewHolder();
		viewCache.mTitle = (TextView) rowView.findViewById(R.id.name);
		viewCache.phoneNumber = (TextView) rowView
				.findViewById(R.id.phoneNumber);
		viewCache.mTime = (TextView) rowView.findViewById(R.id.time);

		MessageInfo info = getItem(position);

		viewCache.mTitle.setText(info.title);
		viewCache.phoneNumber.setText(info.phoneNumber);
		viewCache.mTime.setText(info.time);

		return rowView;
	}

	class ViewHolder {
		private TextView mTitle;
		private TextView phoneNumber;
		private TextView mTime;
	}
}
