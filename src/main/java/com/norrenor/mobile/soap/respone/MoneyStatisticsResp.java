/*
 * Pull-parses money statistics. Each MoneyStatisticsDetail element becomes a PromotionDtInfo, with
 * Money stored as sum and Date as time, and is added to mList when the element closes. ErrNo and
 * Errmsg go into the inherited soapResult. The stream is closed in every outcome, and the
 * SoapObject path does nothing.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.PromotionDtInfo;
import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MoneyStatisticsResp extends AResponseMsg
{

	public ArrayList<PromotionDtInfo> mList;

	/**
	 * Holds the detail being built between its start and end tags. Money or Date before the first
	 * MoneyStatisticsDetail throws NullPointerException.
	 */
	private PromotionDtInfo info;

	public MoneyStatisticsResp()
	{
		mList = new ArrayList<PromotionDtInfo>();
	}

	@Override
	protected void parseSosp(SoapObject soapObject)
	{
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
						
						System.out.println("----tag:"+tagName);
						
						
						if ("MoneyStatisticsDetail".equals(tagName))
						{
							info = new PromotionDtInfo();
						}
						else if (tagName.equals("ErrNo"))
						{
							soapResult.ErrNo = Integer.parseInt(parser.nextText());
						}
						else if (tagName.equals("Errmsg"))
						{
							soapResult.Errmsg = parser.nextText();
						}
						else if ("Money".equals(tagName))
						{
							info.sum = parser.nextText();
						}
						else if ("Date".equals(tagName))
						{
							info.time = parser.nextText();
						}
						break;
					case XmlPullParser.END_TAG:
						// Leaf tags read with nextText never reach this case, because the parser
						// is left on their END_TAG and then stepped past it. Only the container's
						// end tag adds an entry.
						if ("MoneyStatisticsDetail".equals(parser.getName()))
						{
							mList.add(info);
						}
						break;
				}
				currentStatus = parser.next();// 是会自动到下一行的。
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		}
		catch (IOException e)
		{
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		}
		finally
		{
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

}
