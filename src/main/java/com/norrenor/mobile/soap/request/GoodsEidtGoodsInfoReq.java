/*
 * Builds the SOAP call that updates an existing goods item. toSoapObject maps GoodsInfo fields to
 * the same property keys as GoodsAddReq, except that the item is identified by GoodsID and no
 * StoreID is sent.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.network.message.ARequestMsg;

import org.ksoap2.serialization.SoapObject;

/**
 * 修改商品
 *
 */
public class GoodsEidtGoodsInfoReq extends ARequestMsg{

	/**
	 * Must be non-null before toSoapObject, which dereferences it for every property.
	 */
	public GoodsInfo info;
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
		return "EidtGoodsInfo";
	}
	
	@Override
	public String getSoapAction() {
		return "http://soap.shop.example/EidtGoodsInfo";
	}

	@Override
	public SoapObject toSoapObject() {
		SoapObject so = new SoapObject(getNameSpace(), getMethodName());
		// Uses info.id as the key of the item to edit; the remaining properties match GoodsAddReq
		// one for one.
		so.addProperty("GoodsID", info.id);
		so.addProperty("name", info.name);
		so.addProperty("Market_price", info.market_price);
		so.addProperty("VIP_price", info.vip_price);
		so.addProperty("IsDistribution", info.isDistribution);
		so.addProperty("DistributionPrice", info.distributionPrice);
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
