/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): one fix taken from
 * Android's LocationManager. The stand-in has no address lookup, so the address fields are empty.
 */
package com.baidu.location;

public class BDLocation {

	/** 61: a fix from a location provider */
	public static final int TypeGpsLocation = 61;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final float radius;

	public BDLocation(int locType, double latitude, double longitude, float radius) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getProvince() {
		return "";
	}

	public String getCity() {
		return "";
	}

	public String getDistrict() {
		return "";
	}

	public String getAddrStr() {
		return "";
	}
}
