/*
 * Builds one text row per ShopCate, inflating shop_cate_item on each getView call and showing the
 * category's name in its name view.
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
import com.norrenor.mobile.entity.ShopCate;

import java.util.List;

public class ShopCateAdapter extends ArrayAdapter<ShopCate> {
	private Context context;
	private LayoutInflater inflater;

	public ShopCateAdapter(Context context, List<ShopCate> list) {
		super(context, 0, list);
		this.context = context;
		// Fails with ClassCastException unless the context is an Activity.
		inflater = ((Activity) context).getLayoutInflater();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// No row is recycled, so each call creates a fresh view and ViewHolder.
		View rowView = inflater.inflate(R.layout.shop_cate_item, null);
		ViewHolder viewCache = new ViewHolder();
		viewCache.mTitle = (TextView) rowView.findViewById(R.id.name);
		ShopCate info = getItem(position);
		viewCache.mTitle.setText(info.name);

		return rowView;
	}

	class ViewHolder {
		private TextView mTitle;
	}

}
