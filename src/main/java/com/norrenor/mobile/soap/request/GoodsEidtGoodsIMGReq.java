/*
 * Builds the SOAP call that replaces one image of a goods item. toSoapObject prints its three
 * inputs to standard output and then places them under the EidtGoodsIMG method.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.message.ARequestMsg;

import org.ksoap2.serialization.SoapObject;

/**
 * 修改商品图片
 * 
 */
public class GoodsEidtGoodsIMGReq extends ARequestMsg {

	public String GoodsID;
	public String imgBs;
	/**
	 * Held as a string and sent under the key GoodsIMG_ID, whereas GoodsAddImgReq sends an int
	 * index.
	 */
	public String indexOfIMGList;

	@Override
	public String getMethodName() {
		return "EidtGoodsIMG";
	}
	
	@Override
	public String getSoapAction() {
		return "http://soap.shop.example/EidtGoodsIMG";
	}

	@Override
	public SoapObject toSoapObject() {
		
		System.out.println("--------IMG:" + imgBs);
		System.out.println("--------GoodsID:" + GoodsID);
		System.out.println("--------GoodsIMG_ID:" + indexOfIMGList);
		SoapObject so = new SoapObject(getNameSpace(), getMethodName());
		so.addProperty("GoodsID", GoodsID);
		// Keys here (IMG, GoodsIMG_ID) differ from those in the add-image request, so the two
		// cannot share one field mapping.
		so.addProperty("IMG", imgBs);
		so.addProperty("GoodsIMG_ID", indexOfIMGList);

		return so;
	}

	@Override
	public int getRequestWay() {
		return 3;
	}

	@Override
	public byte[] getData() {
		return null;
	}

}
