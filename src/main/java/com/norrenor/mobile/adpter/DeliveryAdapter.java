/*
 * Lists delivery options by name and marks each checked one with a check drawable on the right of
 * its text. A single drawable, loaded and sized in the constructor, is shared by every checked
 * row.
 */
package com.norrenor.mobile.adpter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.DeliveryInfo;

import java.util.List;

/**
 * 运费配送方式管理的adapter
 */
public class DeliveryAdapter extends ArrayAdapter<DeliveryInfo> {

	private Context context;
	private LayoutInflater inflater;
	private Drawable mDrawable;
	
	/**
	 * context is cast to Activity to get its inflater, so it must be an Activity.
	 */
	public DeliveryAdapter(Context context, List<DeliveryInfo> list) {
		super(context, 0, list);

		this.context = context;
		// 加载view的布局生成器，xml到android view的转换
		inflater = ((Activity) context).getLayoutInflater();
		
		 //设置被单击状态的图像资源
		mDrawable=context.getResources().getDrawable(R.drawable.checkbox_on);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
		// minimum size; with empty bounds nothing would be drawn.
		mDrawable.setBounds(0, 0,  mDrawable.getMinimumWidth(),  mDrawable.getMinimumHeight());

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 生成一个指定view
		View rowView = inflater.inflate(R.layout.delivery_item, null);

		ViewHolder viewCache = new ViewHolder();
		viewCache.mName = (TextView) rowView.findViewById(R.id.name);

		
		DeliveryInfo info = getItem(position);

		viewCache.mName.setText(info.name);
		
		// Both branches set the drawables, so each row always matches its item's current checked
		// flag.
		if(info.checked){
			viewCache.mName.setCompoundDrawables(null, null, mDrawable, null);
		}else{
			viewCache.mName.setCompoundDrawables(null, null, null, null);
		}
		
		return rowView;
	}

	class ViewHolder {
		private TextView mName;
	}
}
