/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), a device service:
 * it takes fixes from Android's own LocationManager and hands each on to the registered
 * listeners as a BDLocation; with no provider and no known fix the listeners get null.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient implements LocationListener {

	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		for (String provider : manager.getProviders(true)) {
			manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, this, Looper.getMainLooper());
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(this);
	}

	/** hands on the newest known fix at once, or null when there is none */
	public int requestLocation() {
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			Location l = manager.getLastKnownLocation(provider);
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		if (best != null || manager.getProviders(true).isEmpty()) {
			onLocationChanged(best);
		}
		// Always 0 here, even before start() or with no listener registered; Baidu's client
		// returns other codes for those cases, such as 1 when it has not been started.
		return 0;
	}

	@Override
	public void onLocationChanged(Location l) {
		BDLocation location = l == null ? null
				: new BDLocation(BDLocation.TypeGpsLocation, l.getLatitude(), l.getLongitude(), l.getAccuracy());
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
