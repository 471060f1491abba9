/*
 * A plain GridView, built only from code, that holds one launcher page of tiles.
 */
package com.norrenor.mobile.adpter.lanuche;

import android.content.Context;
import android.widget.GridView;

/**
 * 桌面的一页: a grid of tiles.
 */
public class DragGrid extends GridView {

	public DragGrid(Context context) {
		super(context);
	}
}
