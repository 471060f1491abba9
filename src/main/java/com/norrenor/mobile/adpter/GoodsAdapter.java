/*
 * Builds one row per GoodsInfo showing the name, market, member and distribution prices, stock,
 * sales, time, points, a PV value, the computed profit and an icon. getView reads the item's
 * string fields and formats prices through StringUtils. It derives the profit from two of those
 * prices and then loads the image.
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
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.until.DateUtils;
import com.norrenor.mobile.until.StringUtils;
import com.welnemex.android.img.ImageUtils;

import java.util.List;

/**
 * 商城管理的adapter
 */
public class GoodsAdapter extends ArrayAdapter<GoodsInfo> {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * context is cast to Activity to get its inflater, so only an Activity may be passed.
	 */
	public GoodsAdapter(Context context, List<GoodsInfo> list) {
		super(context, 0, list);

		this.context = context;
		// 加载view的布局生成器，xml到android view的转换
		inflater = ((Activity) context).getLayoutInflater();

	}

	/**
	 * Every call inflates a fresh row, and convertView is not used.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// 生成一个指定view
		View rowView = inflater.inflate(R.layout.goodls_item, null);

		ViewHolder viewCache = new ViewHolder();
		viewCache.mIoc = (ImageView) rowView.findViewById(R.id.order_ioc);
		viewCache.mName = (TextView) rowView.findViewById(R.id.name);
		viewCache.mCurrentprice = (TextView) rowView
				.findViewById(R.id.currentprice);
		viewCache.mOriginPrice = (TextView) rowView
				.findViewById(R.id.originPrice);
		viewCache.mMaxBought = (TextView) rowView.findViewById(R.id.max_bought);
		viewCache.mSellCount = (TextView) rowView.findViewById(R.id.sellCount);
		viewCache.mTime = (TextView) rowView.findViewById(R.id.time);
		viewCache.mJifen = (TextView) rowView.findViewById(R.id.jifen);

		//分销价
		viewCache.mdistributionPrice = (TextView) rowView
				.findViewById(R.id.distributionPrice);
		//利润
		viewCache.mrellPrice = (TextView) rowView.findViewById(R.id.rellPrice);
		//pv值
		viewCache.pvPrice = (TextView) rowView.findViewById(R.id.pvPrice);
		
		GoodsInfo info = getItem(position);

		viewCache.mName.setText(info.name);
		viewCache.mCurrentprice.setText("市场价："
				+ StringUtils.decimalFormatString(info.market_price));
		
		// The Origin_price resource is a format string, and its result goes through Html.fromHtml,
		// so any markup in it is rendered.
		viewCache.mOriginPrice
				.setText(Html.fromHtml(context.getResources().getString(R.string.Origin_price,StringUtils.decimalFormatString(info.vip_price))));
		
		viewCache.mMaxBought.setText("库存：" + info.max_bought);
		viewCache.mSellCount.setText("销量：" + info.sellCount);
		// The raw time string is shortened by DateUtils.timeSubString before it is displayed.
		viewCache.mTime.setText("时间：" + DateUtils.timeSubString(info.time));
		viewCache.mJifen.setText("积分：" + info.return_score);
		viewCache.mdistributionPrice.setText("分销价："
				+ StringUtils.decimalFormatString(info.distributionPrice));
		
		viewCache.pvPrice.setText("云点："+info.pvValue);
		
		// A null or non-numeric price throws here and fails the whole row.
		double vipPrice = Double.parseDouble(info.vip_price);
		double distributionPrice = Double.parseDouble(info.distributionPrice);
		// Profit is the member price minus the distribution price, for example 99.5 - 80.0 = 19.5,
		// then formatted through StringUtils.decimalFormat.
		double profit = vipPrice - distributionPrice;
		viewCache.mrellPrice.setText("利润："+StringUtils.decimalFormat(String.valueOf(profit)));
		
		String url = StringUtils.getUri(info.icon);
		// The image is requested only when icon has text. Because rows are never reused, a row
		// without an icon can't show an image left over from another item.
		if (StringUtils.hasText(info.icon)) {
			ImageUtils.displayImage(url, viewCache.mIoc,84,84);
		}

		return rowView;
	}

	class ViewHolder {
		private ImageView mIoc;
		private TextView mName;
		private TextView mCurrentprice;
		private TextView mOriginPrice;
		private TextView mMaxBought;
		private TextView mSellCount;
		private TextView mTime;
		private TextView mJifen;
		private TextView mdistributionPrice; //分销价
		private TextView mrellPrice;//利润
		private TextView pvPrice;//pv值
	}
}
