/*
 * Builds a list of GoodsInfo objects from a pull-parser event stream, with each Goods element
 * becoming one entry in goodsList when its end tag arrives. Each start tag does one of three
 * things: it opens a new Goods or GoodsIMG object, it copies the element's text into the inherited
 * soapResult, or it copies the text into the current info, its dbgList or the current goodsImg.
 * Fields always go to the Goods and GoodsIMG opened most recently. All data comes through
 * parseXml, which closes the stream whether parsing succeeds or not.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.GoodsImg;
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetDistributionIncomeResp extends AResponseMsg {
	/**
	 * Created once per object and never cleared, so a second parseXml call on the same instance
	 * appends to the goods already collected.
	 */
	public ArrayList<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
	/**
	 * info and goodsImg hold the elements being filled right now; each is replaced when a new
	 * Goods or GoodsIMG start tag appears.
	 */
	public GoodsInfo info;
	public GoodsImg goodsImg;

	@Override
	protected void parseSosp(SoapObject soapObject) {
	}

	@Override
	protected void parseXml(XmlPullParser parser, InputStream in) {
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("-------------tag:" + tag.toString());
					if ("Goods".equals(parser.getName())) {
						info = new GoodsInfo();
					} else if ("GoodsIMG".equals(parser.getName())) {
						goodsImg = new GoodsImg();
					} else if ("ErrNo".equals(tag)) {
						// nextText returns the element text and leaves the parser on that
						// element's END_TAG, so the following next() moves past it and the END_TAG
						// case only ever sees container ends such as Goods and GoodsIMG.
						soapResult.ErrNo = Integer.parseInt(parser.nextText());
					} else if ("Errmsg".equals(tag)) {
						soapResult.Errmsg = parser.nextText();
					} else if ("balance_price".equals(tag)) {
						info.balance_price = parser.nextText();
					} else if ("brief".equals(tag)) {
						info.brief = parser.nextText();
					} else if ("cate_id".equals(tag)) {
						info.cate_id = parser.nextText();
					} else if ("city_id".equals(tag)) {
						info.city_id = parser.nextText();
					} else if ("current_price".equals(tag)) {
						info.current_price = parser.nextText();
					} else if ("description".equals(tag)) {
						info.description = parser.nextText();
					} else if ("GoodsURL".equals(tag)) {
						info.GoodsURL = parser.nextText();
					} else if ("icon".equals(tag)) {
						info.icon = parser.nextText();
					} else if ("id".equals(tag)) {
						// Matching is case-sensitive, so lowercase id fills info.id while
						// uppercase ID further down fills goodsImg.id; the two never collide.
						info.id = parser.nextText();
					} else if ("img".equals(tag)) {
						// img elements are skipped
					} else if ("is_coupon".equals(tag)) {
						info.is_coupon = parser.nextText();
					} else if ("is_delete".equals(tag)) {
						info.is_delete = parser.nextText();
					} else if ("max_bought".equals(tag)) {
						info.max_bought = parser.nextText();
					} else if ("name".equals(tag)) {
						info.name = parser.nextText();
					} else if ("origin_price".equals(tag)) {
						info.origin_price = parser.nextText();
					} else if ("return_money".equals(tag)) {
						info.return_money = parser.nextText();
					} else if ("return_score".equals(tag)) {
						info.return_score = parser.nextText();
					} else if ("sellCount".equals(tag)) {
						info.sellCount = parser.nextText();
					} else if ("supplier_id".equals(tag)) {
						info.supplier_id = parser.nextText();
					} else if ("time".equals(tag)) {
						info.time = parser.nextText();
					} else if ("IMGURL".equals(tag)) {
						goodsImg.IMGURL = parser.nextText();
					} else if ("ID".equals(tag)) {
						goodsImg.id = parser.nextText();
					} else if ("Market_price".equals(tag)) {
						info.market_price = parser.nextText();
					} else if ("VIP_price".equals(tag)) {
						info.vip_price = parser.nextText();
					} else if ("DistributionPrice".equals(tag)) {
						info.distributionPrice = parser.nextText();
					} else if ("IsDistribution".equals(tag)) {
						info.isDistribution = Integer.parseInt(parser
								.nextText());
					} else if ("DisProfit".equals(tag)) {
						// These four values are written into the dbgList object that info already
						// holds; no dbgList is created here.
						info.dbgList.disProfit = parser.nextText();
					} else if ("DisCount".equals(tag)) {
						info.dbgList.disCount = parser.nextText();
					} else if ("DisIncome".equals(tag)) {
						info.dbgList.disIncome = parser.nextText();
					} else if ("IsDistributed".equals(tag)) {
						info.dbgList.isDistributed = Integer.parseInt(parser
								.nextText());
					} else if ("PValue".equals(tag)) {
						info.pvValue = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					// The image is attached at its end tag, to whichever info is current. For
					// example,
					// <Goods><GoodsIMG><IMGURL>a</IMGURL></GoodsIMG><GoodsIMG><IMGURL>b</IMGURL></GoodsIMG></Goods>
					// yields one GoodsInfo whose imgList holds two GoodsImg entries, a then b.
					if ("GoodsIMG".equals(parser.getName())) {
						info.imgList.add(goodsImg);
					} else if ("Goods".equals(parser.getName())) {
						goodsList.add(info);
					}
					break;
				}
				// Advances to the next event; the loop ends only on END_DOCUMENT or an exception.
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Goods completed before a parse or I/O error stay in goodsList, but the reply then
			// counts as failed.
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		} catch (IOException e) {
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		} finally {
			// Runs on success and on failure alike; a failure to close is printed but does not
			// change soapResult.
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
