/*
 * Builds the SOAP call that updates a store's settings. toSoapObject copies fields of a UserInfo
 * into properties of the EditStoreInfo method, and getRequestWay returns 3, as the other
 * SOAP-built requests here do.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.message.ARequestMsg;

import org.ksoap2.serialization.SoapObject;

/**
 * 商店编辑更新
 *
 */
public class ShopEditeReq extends ARequestMsg{

	/**
	 * Must be set before toSoapObject, since every property is read from it.
	 */
	public UserInfo info;
	@Override
	public String getContentType(){
		return "application/x-www-form-urlencoded";
	}

	@Override
	public byte[] getData(){
		return null;
	}

	@Override
	public String getMethodName() {
		return "EditStoreInfo";
	}
	
	@Override
	public String getSoapAction() {
		return "http://soap.shop.example/EditStoreInfo";
	}

	@Override
	public SoapObject toSoapObject() {
		// Properties are added in the order listed, and the store's coordinates go out as separate
		// X_Point and Y_Point values.
		SoapObject so = new SoapObject(getNameSpace(), getMethodName());
		so.addProperty("StoreID", info.StoreID);
		so.addProperty("Freight", info.Freight);
		so.addProperty("Notice", info.Notice);
		so.addProperty("shopName", info.shopName);
		so.addProperty("StoreID", info.StoreID);
		so.addProperty("UserID", info.UserID);
		so.addProperty("WebChatNum", info.WebChatNum);
		so.addProperty("X_Point", info.X_Point);
		so.addProperty("Y_Point", info.Y_Point);
		so.addProperty("ShopLogo", info.ShopLogo);
		so.addProperty("StoreCate", info.storeCate);
		so.addProperty("fenxiao_sun_profit", info.fenxiao_sun_profit);
		return so;
	}
	
	@Override
	public int getRequestWay() {
		return 3;
	}

}
