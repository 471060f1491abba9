/*
 * Serializable holder for one location fix. The listener fills latitude, longitude and accuracy on
 * every success, but fills the region and address fields only for type-161 fixes and leaves them
 * null otherwise.
 */
package com.norrenor.mobile.location;

import java.io.Serializable;

public class LocatInfo implements Serializable {

	/**
	 * Pinned so that serialized copies stay readable.
	 */
	private static final long serialVersionUID = -8942945998205371363L;

	/**
	 * 标识
	 */
	public String id;

	/**
	 * 定位类型
	 */
	public String types = "";

	/**
	 * 定位时间
	 */
	public String time;

	/**
	 * 纬度
	 */
	public double latitude;

	/**
	 * 经度
	 */
	public double longitude;

	public String dimensionality;

	/**
	 * 详情描述
	 */
	public String desc;

	/**
	 * 定位精度半径,单位为米
	 */
	public double accuracy;

	/**
	 * 当前定位点名称
	 */
	public String name;

	public String place;

	/**
	 * 城市
	 */
	public String city;

	/**
	 * 省份
	 */
	public String province;

	/**
	 * 区县
	 */
	public String district;

	/**
	 * 地址描述
	 */
	public String addrStr;

}
