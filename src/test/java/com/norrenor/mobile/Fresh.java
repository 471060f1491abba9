package com.norrenor.mobile;

import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.until.SharedPrefUtil;

import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendServer;

/** Each Robolectric test gets a new application; the app's own singletons are made anew with it. */
public class Fresh {

	public static void app() throws Exception {
		ReflectionHelpers.setStaticField(BaseDbMg.class, "instance", null);
		ReflectionHelpers.setStaticField(SharedPrefUtil.class, "instance", null);
		BackendServer.ensureStarted();
	}
}
