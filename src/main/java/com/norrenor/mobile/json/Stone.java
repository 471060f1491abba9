/*
 * Mutable bean describing one device and app install: model, system name and version, network,
 * battery, identifier, resolution, localized model, device name, app version, carrier, phone
 * number and two tokens. Every field is a string with a plain getter and setter and no checks, so
 * unset values stay null. JsonUtil reads twelve of these through the getters to build its JSON
 * objects. The two token fields have accessors but are not read there.
 */
package com.norrenor.mobile.json;

public class Stone {
	
	    private String device_model;// 设备名称 如iphone、ipad等
	    private String device_systemName;//手机系统字符串（如，im5.0.1）
		private String device_network; //网络运营商
		private String device_battery;//电池电量
		private String device_identifier;// 设备唯一ID
		private String device_systemVersion;//系统版本
		private String Width_height;  //手机分辩率
		private String device_localizedModel;//设备型号
		private String device_name;//设备名称
		private String AppName_Version;//应用名
		private String CarrierName;//移动运载商和手机号
		/**
		 * Phone number; JsonUtil reads it through getPhoneNumbera and writes it under
		 * device_phoneNum.
		 */
		private String PhoneNumbera;
		/**
		 * Neither token is read by JsonUtil, so setting them has no effect on its JSON output.
		 */
		private String device_UmengToken;
		private String device_token;
		
		public String getDevice_UmengToken() {
			return device_UmengToken;
		}
		public String getDevice_token() {
			return device_token;
		}
		public void setDevice_token(String device_token) {
			this.device_token = device_token;
		}
		public String getCarrierName() {
			return CarrierName;
		}
		public void setDevice_UmengToken(String device_UmengToken) {
			this.device_UmengToken = device_UmengToken;
		}
		/**
		 * The parameter is lowercase and the field capitalised, so the assignment reaches the
		 * field without this; the setters for Width_height and AppName_Version work the same way.
		 */
		public void setCarrierName(String carrierName) {
			CarrierName = carrierName;
		}
		public String getPhoneNumbera() {
			return PhoneNumbera;
		}
		/**
		 * Keeps the field name as it stands; getter and setter must keep the same spelling for
		 * JsonUtil's call to compile.
		 */
		public void setPhoneNumbera(String phoneNumbera) {
			PhoneNumbera = phoneNumbera;
		}
		public String getDevice_model() {
			return device_model;
		}
		public void setDevice_model(String device_model) {
			this.device_model = device_model;
		}
		public String getDevice_systemName() {
			return device_systemName;
		}
		public void setDevice_systemName(String device_systemName) {
			this.device_systemName = device_systemName;
		}
		public String getDevice_network() {
			return device_network;
		}
		public void setDevice_network(String device_network) {
			this.device_network = device_network;
		}
		public String getDevice_battery() {
			return device_battery;
		}
		public void setDevice_battery(String device_battery) {
			this.device_battery = device_battery;
		}
		public String getDevice_identifier() {
			return device_identifier;
		}
		public void setDevice_identifier(String device_identifier) {
			this.device_identifier = device_identifier;
		}
		public String getDevice_systemVersion() {
			return device_systemVersion;
		}
		public void setDevice_systemVersion(String device_systemVersion) {
			this.device_systemVersion = device_systemVersion;
		}
		public String getWidth_height() {
			return Width_height;
		}
		/**
		 * Value is passed through unchanged; the resolution format is whatever the caller
		 * supplies.
		 */
		public void setWidth_height(String width_height) {
			Width_height = width_height;
		}
		public String getDevice_localizedModel() {
			return device_localizedModel;
		}
		public void setDevice_localizedModel(String device_localizedModel) {
			this.device_localizedModel = device_localizedModel;
		}
		public String getDevice_name() {
			return device_name;
		}
		public void setDevice_name(String device_name) {
			this.device_name = device_name;
		}
		public String getAppName_Version() {
			return AppName_Version;
		}
		public void setAppName_Version(String appName_Version) {
			AppName_Version = appName_Version;
		}
		
		
}
