/*
 * Backs a product list with a plain BaseAdapter over a caller-owned GoodsInfo list, showing image,
 * name, points, market, member and distribution prices, stock, sales count, time and a computed
 * profit. Rows are recycled: a new goodls_item_two view is inflated only when the list passes
 * none, and its child views are cached in a ViewHolder stored as the view's tag. Each getView call
 * then rebinds every field from the item at that position, so a recycled row keeps nothing of its
 * previous product.
 */
package com.norrenor.mobile.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.until.DateUtils;
import com.norrenor.mobile.until.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welnemex.android.img.ImageUtils;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
	private Context mContext;
	private List<GoodsInfo> list;
	/**
	 * Holds the item most recently bound by getView and is overwritten on every call.
	 */
	GoodsInfo gInfo;

	public ProductAdapter(Context context, List<GoodsInfo> list) {
		this.mContext = context;
		this.list = list;

	}

	@Override
	public int getCount() {
		// Reads the caller's list directly, so the caller must call notifyDataSetChanged after
		// changing it.
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is the element's hashCode, not its position.
		return list.get(i).hashCode();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.goodls_item_two, null);
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.order_ioc);
			viewHolder.name = (TextView) view.findViewById(R.id.name);
			viewHolder.Jifen = (TextView) view.findViewById(R.id.jifen);
			viewHolder.Currentprice = (TextView) view
					.findViewById(R.id.currentprice);
			viewHolder.OriginPrice = (TextView) view
					.findViewById(R.id.originPrice);
			viewHolder.DistributionPrice = (TextView) view
					.findViewById(R.id.distributionPrice);
			viewHolder.MaxBought = (TextView) view
					.findViewById(R.id.max_bought);
			viewHolder.SellCount = (TextView) view.findViewById(R.id.sellCount);
			viewHolder.Time = (TextView) view.findViewById(R.id.time);
			viewHolder.RellPrice = (TextView) view.findViewById(R.id.rellPrice);
			view.setTag(viewHolder);
		} else {
			// A recycled row already carries the ViewHolder that the branch above attached as its
			// tag.
			viewHolder = (ViewHolder) view.getTag();
		}
		gInfo = list.get(position);

		String url = StringUtils.getUri(gInfo.icon);
		if (StringUtils.hasText(gInfo.icon)) {
			ImageUtils.displayImage(url, viewHolder.imageView, 84, 84);
		} else {
			// 复用的行不留上一件商品的图
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.imageView);
			viewHolder.imageView.setImageResource(R.drawable.image_pinterest);
		}

		viewHolder.name.setText(gInfo.name);
		viewHolder.Jifen.setText("积分：" + gInfo.return_score);
		viewHolder.Currentprice.setText("市场价："
				+ StringUtils.decimalFormatString(gInfo.market_price));
		viewHolder.OriginPrice.setText("会员价："
				+ StringUtils.decimalFormatString(gInfo.vip_price));

		viewHolder.DistributionPrice.setText("分销价："
				+ StringUtils.decimalFormatString(gInfo.distributionPrice));
		viewHolder.MaxBought.setText("库存：" + gInfo.max_bought);

		viewHolder.SellCount.setText("销量：" + gInfo.sellCount);

		viewHolder.Time.setText("时间：" + DateUtils.timeSubString(gInfo.time));
		// Both prices are parsed as doubles, so a null string throws NullPointerException and a
		// non-numeric one NumberFormatException, ending getView.
		double vipPrice = Double.parseDouble(gInfo.vip_price);
		double distributionPrice = Double.parseDouble(gInfo.distributionPrice);
		// Profit is member price minus distribution price: vip_price "120.5" and distributionPrice
		// "100" give 20.5, passed as "20.5" to decimalFormat, and a negative difference is shown
		// as it comes.
		double profit = vipPrice - distributionPrice;
		viewHolder.RellPrice.setText("利润：" + StringUtils.decimalFormat(String.valueOf(profit)));

		return view;

	}

	private class ViewHolder {
		ImageView imageView;
		TextView name, Jifen, SellCount, MaxBought, Currentprice, OriginPrice,
				DistributionPrice, Time, RellPrice;
	}
}
