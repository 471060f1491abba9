/*
 * Pull-parses a goods list reply. Each Goods element becomes a GoodsInfo, added to goodsList at
 * its end tag, and each GoodsIMG element inside it becomes a GoodsImg, added to that goods'
 * imgList. The info and goodsImg fields hold the objects being built between events, so each leaf
 * tag is written into whichever object was opened last. ErrNo and Errmsg go into the inherited
 * soapResult. Whatever the outcome, the stream is printed to standard output and then closed. The
 * SoapObject path does nothing.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.GoodsImg;
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.user.util.MyUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GoodsInfoResp extends AResponseMsg
{

	/**
	 * Created once per instance, so parsing twice with the same object appends to the same list.
	 */
	public ArrayList<GoodsInfo> goodsList;

	/**
	 * Null until the first Goods start tag, so a goods field that comes before one throws
	 * NullPointerException.
	 */
	private GoodsInfo info;

	private GoodsImg goodsImg;

	public GoodsInfoResp()
	{
		goodsList = new ArrayList<GoodsInfo>();
	}

	@Override
	protected void parseXml(XmlPullParser parser, InputStream in)
	{
		try
		{
			int currentStatus = parser.getEventType();// 当前事件状态
			while (currentStatus != XmlPullParser.END_DOCUMENT)// 解析到最后一行就是结束flag
			{
				switch (currentStatus)
				{
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						// Container tags only open a new object here. Leaf tags call nextText,
						// which moves the parser to their own END_TAG, so the END_TAG case below
						// only ever sees container ends.
						if ("Goods".equals(parser.getName()))
						{
							info = new GoodsInfo();
						}
						else if ("GoodsIMG".equals(parser.getName()))
						{
							goodsImg = new GoodsImg();
						}
						else if ("ErrNo".equals(tagName))
						{
							soapResult.ErrNo = Integer.parseInt(parser.nextText());
						}
						else if ("Errmsg".equals(tagName))
						{
							soapResult.Errmsg = parser.nextText();
						}
						else if ("balance_price".equals(tagName))
						{
							info.balance_price = parser.nextText();
						}
						else if ("brief".equals(tagName))
						{
							info.brief = parser.nextText();
						}
						else if ("cate_id".equals(tagName))
						{
							info.cate_id = parser.nextText();
						}
						else if ("city_id".equals(tagName))
						{
							info.city_id = parser.nextText();
						}
						else if ("current_price".equals(tagName))
						{
							info.current_price = parser.nextText();
						}
						else if ("description".equals(tagName))
						{
							info.description = parser.nextText();
						}
						else if ("GoodsURL".equals(tagName))
						{
							info.GoodsURL = parser.nextText();
						}
						else if ("icon".equals(tagName))
						{
							info.icon = parser.nextText();
						}
						else if ("id".equals(tagName))
						{
							info.id = parser.nextText();
						}
						else if ("img".equals(tagName))
						{
							// images are read from the GoodsIMG elements
						}
						else if ("is_coupon".equals(tagName))
						{
							info.is_coupon = parser.nextText();
						}
						else if ("is_delete".equals(tagName))
						{
							info.is_delete = parser.nextText();
						}
						else if ("max_bought".equals(tagName))
						{
							info.max_bought = parser.nextText();
						}
						else if ("name".equals(tagName))
						{
							info.name = parser.nextText();
						}
						else if ("origin_price".equals(tagName))
						{
							info.origin_price = parser.nextText();
						}
						else if ("return_money".equals(tagName))
						{
							info.return_money = parser.nextText();
						}
						else if ("return_score".equals(tagName))
						{
							info.return_score = parser.nextText();
						}
						else if ("sellCount".equals(tagName))
						{
							info.sellCount = parser.nextText();
						}
						else if ("supplier_id".equals(tagName))
						{
							info.supplier_id = parser.nextText();
						}
						else if ("time".equals(tagName))
						{
							info.time = parser.nextText();
						}
						else if ("IMGURL".equals(tagName))
						{
							goodsImg.IMGURL = parser.nextText();
						}
						else if ("ID".equals(tagName))
						{
							// The match is case-sensitive: upper-case ID is the image's id, while
							// lower-case id above belongs to the goods.
							goodsImg.id = parser.nextText();
						}
						else if ("Market_price".equals(tagName))
						{
							info.market_price = parser.nextText();
						}
						else if ("VIP_price".equals(tagName))
						{
							info.vip_price = parser.nextText();
						}
						else if ("DistributionPrice".equals(tagName))
						{
							info.distributionPrice = parser.nextText();
						}
						else if ("IsDistribution".equals(tagName))
						{
							// This is the only goods field parsed as a number. Empty or
							// non-numeric text throws NumberFormatException, which escapes after
							// the finally runs.
							info.isDistribution = Integer.parseInt(parser.nextText());
						}
						else if ("PValue".equals(tagName))
						{
							info.pvValue = parser.nextText();
						}
						break;
					case XmlPullParser.END_TAG:
						if ("Goods".equals(parser.getName()))
						{
							// A later Goods start tag replaces the info field but not the object
							// already added to the list, so each entry stays separate.
							goodsList.add(info);
						}
						else if ("GoodsIMG".equals(parser.getName()))
						{
							// Attaches the image to the goods currently open, so a GoodsIMG
							// outside any Goods fails on a null info.
							info.imgList.add(goodsImg);
						}
						break;

					default:
						break;
				}
				currentStatus = parser.next();// 是会自动到下一行的。
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			// Entries added to goodsList before the failure remain there; only soapResult is
			// reset.
			soapResult = new SoapResult();	//回复不完整，不当成功
		}
		catch (IOException e)
		{
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		}
		finally
		{
			System.out.println("============商品列表==============");
			// Keep this above the close below, since it reads in.
			System.out.println(MyUtils.converToString(in));
			if (in != null)
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
		}
	}

	@Override
	protected void parseSosp(SoapObject soapChilds)
	{
	}

}
