/*
 * Turns an order-list XML reply into a list of OrderInfo objects, each with its GoodsInfo items,
 * and puts the error number and message into the inherited soapResult. parseXml walks the pull
 * parser one event at a time. An OrderByAPP start tag opens a new current order in info, and a
 * GoodsOfOrder start tag opens a new current item in gInfo. Leaf tags copy their text into
 * whichever of the two they belong to, and the matching end tags append the item to the order's
 * goodsList and the order to orderList. Parse or I/O errors reset soapResult, the input stream is
 * closed in the finally block, and parseSosp does nothing.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.entity.OrderInfo;
import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetOrderListResp extends AResponseMsg {

	/**
	 * Null until parseXml sees START_DOCUMENT; after that it holds the orders in document order,
	 * including those fully read before a parse error.
	 */
	public ArrayList<OrderInfo> orderList;
	
	/**
	 * Replaced at each OrderByAPP start tag and added to orderList only at the matching end tag,
	 * so an order cut off mid-document is never added.
	 */
	private OrderInfo info;
	
	/**
	 * Order fields and goods fields are told apart only by tag name, so goods tags must come after
	 * a GoodsOfOrder start tag or they write into a null reference.
	 */
	private GoodsInfo gInfo;
	
	@Override
	protected void parseSosp(SoapObject detail) {

		
	}

	@Override
	protected void parseXml(XmlPullParser detail,InputStream in) {
		try {
			// The loop starts from the parser's current event, so START_DOCUMENT, and with it the
			// creation of orderList, is seen only if the parser has not been advanced yet.
			int eventCode = detail.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {// 解析XML
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:// 开始文档
					orderList = new ArrayList<OrderInfo>();
					break;
				case XmlPullParser.START_TAG:// 开始标签

					String startTag = detail.getName();
					System.out.println(startTag + "=");

					// nextText reads an element's text and leaves the parser on that element's
					// END_TAG, so the next() at the bottom moves past it; the END_TAG case
					// therefore only sees container elements such as OrderByAPP and GoodsOfOrder.
					if ("OrderByAPP".equals(startTag)) {
						info = new OrderInfo();
					} else if (startTag.equals("ErrNo")) {
						// Non-numeric text makes parseInt throw NumberFormatException, which
						// neither catch clause handles; it propagates after the finally block
						// closes the stream. The same holds for deliveryState, IsDistribution and
						// PayState.
						soapResult.ErrNo = Integer.parseInt(detail.nextText());
					} else if (startTag.equals("Errmsg")) {
						soapResult.Errmsg = detail.nextText();
					} else if ("Create_time".equals(startTag)) {
						info.Create_time = detail.nextText();
					} else if ("Delivery_fee".equals(startTag)) {
						info.Delivery_fee = detail.nextText();
					} else if ("deliveryState".equals(startTag)) {
						info.deliveryState = Integer.parseInt(detail.nextText());
					} else if ("deliveryTime".equals(startTag)) {
						info.deliveryTime = detail.nextText();
					} else if ("GoodsOfOrder".equals(startTag)) {
						gInfo = new GoodsInfo();
					} else if ("GoodsID".equals(startTag)) {
						gInfo.id = detail.nextText();
					} else if ("GoodsIMG".equals(startTag)) {
						gInfo.icon = detail.nextText();
					} else if ("GoodsName".equals(startTag)) {
						gInfo.name = detail.nextText();
					} else if ("GoodsNum".equals(startTag)) {
						gInfo.GoodsNum = detail.nextText();
					} else if ("GoodsOfOrderID".equals(startTag)) {
						gInfo.GoodsOfOrderID = detail.nextText();
					} else if ("GoodsSize".equals(startTag)) {
						gInfo.GoodsSize = detail.nextText();
					} else if ("GoodsURL".equals(startTag)) {
						gInfo.GoodsURL = detail.nextText();
					} else if ("Unit_Price".equals(startTag)) {
						// The Unit_Price tag fills current_price.
						gInfo.current_price = detail.nextText();
					} else if ("Market_price".equals(startTag)) {
						gInfo.market_price = detail.nextText();
					} else if ("VIP_price".equals(startTag)) {
						gInfo.vip_price = detail.nextText();
					} else if ("DistributionPrice".equals(startTag)) {
						gInfo.distributionPrice = detail.nextText();
					} else if ("IsDistribution".equals(startTag)) {
						gInfo.isDistribution = Integer.parseInt(detail.nextText());
					} else if ("Order_ID".equals(startTag)) {
						info.Order_ID = detail.nextText();
					} else if ("Order_sn".equals(startTag)) {
						info.Order_sn = detail.nextText();
					} else if ("Order_status".equals(startTag)) {
						info.Order_status = detail.nextText();
					} else if ("OrderIMG".equals(startTag)) {
						info.OrderIMG = detail.nextText();
					} else if ("OrderRemark".equals(startTag)) {
						info.OrderRemark = detail.nextText();
					} else if ("Pay_amount".equals(startTag)) {
						info.Pay_amount = detail.nextText();
					} else if ("PayState".equals(startTag)) {
						info.PayState = Integer.parseInt(detail.nextText());
					} else if ("PayTime".equals(startTag)) {
						info.PayTime = detail.nextText();
					} else if ("PreferentialCost".equals(startTag)) {
						info.PreferentialCost = detail.nextText();
					} else if ("SpreadCost".equals(startTag)) {
						info.SpreadCost = detail.nextText();
					} else if ("StreamCompany".equals(startTag)) {
						info.StreamCompany = detail.nextText();
					} else if ("StreamOrderNum".equals(startTag)) {
						info.StreamOrderNum = detail.nextText();
					} else if ("Total_price".equals(startTag)) {
						info.Total_price = detail.nextText();
					} else if ("User_id".equals(startTag)) {
						info.User_id = detail.nextText();
					} else if ("UserAddress".equals(startTag)) {
						info.UserAddress = detail.nextText();
					} else if ("UserMobile".equals(startTag)) {
						info.UserMobile = detail.nextText();
					} else if ("UserName".equals(startTag)) {
						info.UserName = detail.nextText();
					} else if ("PlaceOrderName".equals(startTag)) {
						info.PlaceOrderName = detail.nextText();
					} else if ("PlaceShopName".equals(startTag)) {
						info.PlaceShopName = detail.nextText();
					}
					break;
				case XmlPullParser.END_TAG:// 结束标签
					if ("OrderByAPP".equals(detail.getName())) {
						orderList.add(info);
					}else if ("GoodsOfOrder".equals(detail.getName())) {
						// Attaches the finished item to the order currently held in info; that
						// order reaches orderList only when its own closing tag follows.
						info.goodsList.add(gInfo);
					}
					break;
				}
				eventCode = detail.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Only soapResult is replaced; entries already added to orderList stay there.
			soapResult = new SoapResult();	//回复不完整，不当成功
		} catch (IOException e) {
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		}finally {
			// A failure to close the stream is only printed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
