/*
 * Builds one row per GoodsInfo for a shop's sale listing: image, name, market and member prices,
 * points, time, stock, sales count, distribution price and a checkbox. ArrayAdapter owns the list.
 * getView inflates xlistview_sale_shop on each call, binds all ten views through a ViewHolder, and
 * reads the formatting templates from string resources of the Activity context.
 */
package com.norrenor.mobile.adpter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.until.DateUtils;
import com.norrenor.mobile.until.StringUtils;
import com.welnemex.android.img.ImageUtils;

import java.util.List;

public class SaleShopAdapter extends ArrayAdapter<GoodsInfo> {
	private Context context;
	private LayoutInflater inflater;

	public SaleShopAdapter(Context context, List<GoodsInfo> list) {
		super(context, 0, list);
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		inflater = ((Activity) context).getLayoutInflater();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = inflater.inflate(R.layout.xlistview_sale_shop, null);
		ViewHolder viewCache = new ViewHolder();

		viewCache.mIoc = (ImageView) rowView.findViewById(R.id.iv_sale_shop);
		viewCache.mIsDistribution = (CheckBox) rowView
				.findViewById(R.id.tv_isDistribution);
		viewCache.mName = (TextView) rowView
				.findViewById(R.id.tv_sale_shop_name);
		viewCache.mVipPirce = (TextView) rowView
				.findViewById(R.id.tv_vip_price);
		viewCache.mSellCount = (TextView) rowView
				.findViewById(R.id.tv_sellCount);
		viewCache.mMaxBought = (TextView) rowView
				.findViewById(R.id.tv_max_bought);
		viewCache.mTime = (TextView) rowView.findViewById(R.id.tv_time);
		viewCache.marketrice = (TextView) rowView
				.findViewById(R.id.tv_market_price);
		viewCache.mReturnScore = (TextView) rowView
				.findViewById(R.id.tv_return_score);
		viewCache.mDistributionPrice = (TextView) rowView
				.findViewById(R.id.tv_distributionPrice);
		GoodsInfo info = getItem(position);

		viewCache.mName.setText(info.name);
		// Market and member prices are formatted with decimalFormat, placed into their resource
		// templates and parsed as HTML, while the later resource-backed fields are inserted as raw
		// strings.
		viewCache.marketrice.setText(Html.fromHtml(context.getResources()
				.getString(R.string.currentpricet,
						StringUtils.decimalFormat(info.market_price))));
		viewCache.mVipPirce.setText(Html.fromHtml(context.getResources()
				.getString(R.string.Origin_price,
						StringUtils.decimalFormat(info.vip_price))));
		viewCache.mReturnScore.setText("积分："+info.return_score);
		viewCache.mTime.setText(DateUtils.timeSubString(info.time));
		// getString fills these templates with the raw field value, so each template's placeholder
		// must accept a string.
		viewCache.mMaxBought.setText(context.getResources().getString(
				R.string.max_bought, info.max_bought));
		viewCache.mSellCount.setText(context.getResources().getString(
				R.string.sellCount, info.sellCount));
		viewCache.mDistributionPrice.setText(context.getResources().getString(
				R.string.Distribution_price, info.distributionPrice));

		// The checkbox is ticked only when distributionPrice is exactly the string "1"; a value
		// such as "1.0" leaves it unticked.
		if (info.distributionPrice.equals("1")) {
			viewCache.mIsDistribution.setChecked(true);
		} else {
			viewCache.mIsDistribution.setChecked(false);
		}

		String url = StringUtils.getUri(info.icon);
		// An icon without text skips the load and leaves the layout's image in place.
		if (StringUtils.hasText(info.icon)) {
			ImageUtils.displayImage(url, viewCache.mIoc, 84, 84);
		}
		return rowView;
	}

	class ViewHolder {

		private ImageView mIoc;
		private CheckBox mIsDistribution;
		private TextView mName, mSellCount, mMaxBought, mTime, mVipPirce,
				marketrice, mReturnScore, mDistributionPrice;
	}
}
