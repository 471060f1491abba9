/*
 * Adapts a list of launcher items to grid tiles. Each tile shows the item's title and an icon,
 * taken from a drawable resource when the item has one and otherwise loaded from its image
 * address.
 */
package com.norrenor.mobile.adpter.lanuche;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.LauncherItem;
import com.welnemex.android.img.ImageUtils;

import java.util.ArrayList;

/**
 * 桌面图标: the tile's icon (a drawable, or the server's image) and title.
 */
public class DateAdapter extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<LauncherItem> items;

	public DateAdapter(Context context, ArrayList<LauncherItem> items) {
		this.mContext = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.launcher_item, null);
		LauncherItem item = items.get(position);
		((TextView) view.findViewById(R.id.itemText)).setText(item.title);
		ImageView icon = (ImageView) view.findViewById(R.id.image);
		// Remote images are requested at the tile icon size in pixels, with the same value for
		// width and height.
		int size = mContext.getResources().getDimensionPixelSize(R.dimen.launch_ioc_width);
		// A value of -1 marks an item without a drawable, so its icon comes from IMG_URL instead.
		if (item.iocID != -1) {
			icon.setImageResource(item.iocID);
		} else {
			ImageUtils.displayImage(item.IMG_URL, icon, size, size);
		}
		return view;
	}
}
