/*
 * Builds the SOAP call that creates a goods item for a store. toSoapObject copies the store ID and
 * the fields of a GoodsInfo into properties of the AddGoodsInfo method, and getRequestWay returns
 * 3, as the other SOAP-built requests here do.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.network.message.ARequestMsg;

import org.ksoap2.serialization.SoapObject;

/**
 * 增加商品
 *
 */
public class GoodsAddReq extends ARequestMsg{

	/**
	 * Must be set before toSoapObject runs, because every property after StoreID reads from it.
	 */
	public GoodsInfo info;
	public String StoreID;
	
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
		return "AddGoodsInfo";
	}
	
	@Override
	public String getSoapAction() {
		return "http://soap.shop.example/AddGoodsInfo";
	}

	@Override
	public SoapObject toSoapObject() {
		SoapObject so = new SoapObject(getNameSpace(), getMethodName());
		so.addProperty("StoreID", StoreID);
		so.addProperty("name", info.name);
		so.addProperty("Market_price", info.market_price);
		so.addProperty("VIP_price", info.vip_price);
		so.addProperty("IsDistribution", info.isDistribution);
		so.addProperty("DistributionPrice", info.distributionPrice);
		// Server keys do not match the entity field names: Inventory is taken from max_bought, and
		// Score below from return_score.
		so.addProperty("Inventory", info.max_bought);
		so.addProperty("CateID", info.cate_id);
		so.addProperty("Score", info.return_score);
		so.addProperty("brief", info.brief);
		return so;
	}
	
	@Override
	public int getRequestWay() {
		return 3;
	}
	
}
