/*
 * Shows goods in the income-settlement list, filling each row with the item's name and, when one
 * is present, its icon.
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
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.until.StringUtils;
import com.welnemex.android.img.ImageUtils;

import java.util.List;

/**
 * 首页收益清算中的adapter
 */
public class IncomeClearAdapter extends ArrayAdapter<GoodsInfo> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * context is cast to Activity to get its inflater, so passing any other kind of context throws
     * ClassCastException.
     */
    public IncomeClearAdapter(Context context, List<GoodsInfo> list) {
        super(context, 0, list);

        this.context = context;
        inflater = ((Activity) context).getLayoutInflater();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is ignored, so each holder exists
        // only for that one call.
        View rowView = inflater.inflate(R.layout.xlistview_income_clear, null);

        ViewHolder viewCache = new ViewHolder();
        viewCache.mIoc = (ImageView) rowView.findViewById(R.id.iv_income_clear);
        viewCache.mName = (TextView) rowView.findViewById(R.id.tv_income_clear_name);
        viewCache.tvDisCount = (TextView) rowView.findViewById(R.id.tv_disCount);
        viewCache.tvDisIncome = (TextView) rowView.findViewById(R.id.tv_disIncome);

        GoodsInfo info = getItem(i);

        viewCache.mName.setText(info.name);
        String url = StringUtils.getUri(info.icon);
        // The image loads only when icon has text; since the row is always freshly inflated, it
        // otherwise keeps the image its layout defines.
        if (StringUtils.hasText(info.icon)) {
            ImageUtils.displayImage(url, viewCache.mIoc,84,84);
        }

        return rowView;

    }

    class ViewHolder {
        private ImageView mIoc;
        private TextView mName;
        private TextView tvDisCount;
        private TextView tvDisIncome;
        private TextView tvDisProfit;

    }
}
