/*
 * Serializable goods record holding identity, prices and counts as strings, images both as decoded
 * bitmaps and as id/URL entries, and distribution data. The constructor creates the two image
 * lists and the distribution object, so callers can add to them or set fields on them without null
 * checks. Every other field starts null or zero.
 */
package com.norrenor.mobile.entity;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsInfo  implements Serializable{
	private final long serialVersionUID = 8042317157714263599L;
	public String id;
	public String GoodsNum;
	public String name;
	public String icon;
	public String brief;
	public String description;
	public String time;
	public String sellCount;
	public String supplier_id;
	public String cate_id;
	public String city_id;
	public String pvValue;
	
	public String origin_price;
	public String vip_price;
	public String current_price;
	public String market_price;
	public String balance_price;
	public String is_delete;
	public String max_bought;
	public String return_score;
	public String return_money;
	public String is_coupon;
	public ArrayList<Bitmap> img;
	public String GoodsSize;
	public String GoodsURL;
	public ArrayList<GoodsImg> imgList;
	
	public String GoodsOfOrderID;//商品在订单中的id
	
	public DistributionGoodsInfo dbgList;
	
	
	public String distributionPrice;//分销价格
	
	/**
	 * Each nested container is created empty here, so a new instance never holds null for img,
	 * imgList or dbgList.
	 */
	public GoodsInfo(){
		img = new ArrayList<Bitmap>();
		imgList = new ArrayList<GoodsImg>();
		dbgList = new DistributionGoodsInfo();
	}
	/**
	 * An int, not a boolean, and set apart from dbgList.isDistributed.
	 */
	public int isDistribution;//商品是否是分销商品
	
}
