/*
 * Turns a list of Stone device records into one JSON array string. Each Stone's twelve device and
 * app properties are read through its getters and written under fixed keys, so the keys chosen
 * here are the field names of the produced JSON. The Stone's two token fields are not read or
 * written. Nothing is kept between calls.
 */
package com.norrenor.mobile.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * Builds a JSON array with one object per Stone, in list order; an empty list gives "[]". A
	 * null list throws, and null is returned only on JSONException.
	 */
	public static String changeArrayDateToJson(ArrayList<Stone> datalist) {
		try {
			JSONArray array = new JSONArray();
			// datalist.size() is evaluated on every pass, so a null list fails here with a
			// NullPointerException before any JSON is built.
			for (int i = 0; i < datalist.size(); i++) {
				JSONObject object = new JSONObject();
				Stone stone = datalist.get(i);		
				String deviceModel = stone.getDevice_model();
				String deviceSystemName = stone.getDevice_systemName();
				String deviceNetwork = stone.getDevice_network();
				String deviceBattery = stone.getDevice_battery();
				String deviceIdentifier = stone.getDevice_identifier();
				String deviceSystemVersion = stone.getDevice_systemVersion();
				String widthHeight = stone.getWidth_height();  
				String deviceLocalizedModel = stone.getDevice_localizedModel(); 
				String deviceName = stone.getDevice_name();
				String appNameVersion = stone.getAppName_Version();
				String carrierName = stone.getCarrierName();
				// The value from getPhoneNumbera is written below under the key device_phoneNum.
				String phoneNumber = stone.getPhoneNumbera();		
			
				
				// Keys mostly repeat the Stone field names, but Width_height and AppName_Version
				// keep their capitals, and carrier and phone become device_carrierName and
				// device_phoneNum. A null value makes Android's JSONObject.put drop that key, so
				// unset fields are left out, not written as null.
				object.put("device_model", deviceModel);
				object.put("device_systemName", deviceSystemName);
				object.put("device_network", deviceNetwork);
				object.put("device_battery", deviceBattery);
				object.put("device_identifier", deviceIdentifier);
				object.put("device_systemVersion", deviceSystemVersion);
				object.put("Width_height",widthHeight);
				object.put("device_localizedModel", deviceLocalizedModel);
				object.put("device_name", deviceName);
				object.put("AppName_Version", appNameVersion);
				object.put("device_carrierName", carrierName);
				object.put("device_phoneNum", phoneNumber);
				// Objects are appended in list order, so array index i matches datalist.get(i).
				array.put(object);
			}
			// Example: one Stone with only the model set to X gives [{"device_model":"X"}], since
			// the eleven null values were never stored.
			return array.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
