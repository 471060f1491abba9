/*
 * Builds a SOAP call that adds one image to a goods item. toSoapObject places the goods ID, the
 * image string and its list position under the AddGoodsIMG method in the base namespace.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.message.ARequestMsg;

import org.ksoap2.serialization.SoapObject;

/**
 * 增加图片
 * 
 */
public class GoodsAddImgReq extends ARequestMsg {

	public String GoodsID;
	public String imgBs;
	/**
	 * Position of the image in the goods image list; it is sent as an integer property, unlike the
	 * string index in the edit request.
	 */
	public int indexOfIMGList;

	@Override
	public String getMethodName() {
		return "AddGoodsIMG";
	}
	
	@Override
	public String getSoapAction() {
		return "http://soap.shop.example/AddGoodsIMG";
	}

	@Override
	public SoapObject toSoapObject() {
		SoapObject so = new SoapObject(getNameSpace(), getMethodName());
		so.addProperty("GoodsID", GoodsID);
		// The image string goes out under the key GoodsIMG, not imgBs.
		so.addProperty("GoodsIMG", imgBs);
		so.addProperty("IndexOfIMGList", indexOfIMGList);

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
