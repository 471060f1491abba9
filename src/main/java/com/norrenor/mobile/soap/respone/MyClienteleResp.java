/*
 * Pull-parses a customer list reply. Each MyClienteleModel element becomes a CustomerInfo, filled
 * from its Address, count, ID, mobile, user_name, total_price and WebChatNum tags, and is added to
 * customerList at its end tag. ErrNo and Errmsg go into the inherited soapResult. The stream is
 * closed in every outcome, and the SoapObject path does nothing.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.CustomerInfo;
import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <我的客户>
 * 
 */
public class MyClienteleResp extends AResponseMsg
{
	/**
	 * Null until a parse sees START_DOCUMENT, which replaces it with a fresh list, so a parse that
	 * starts there begins with an empty list.
	 */
	public ArrayList<CustomerInfo> customerList;

	private CustomerInfo info;

	@Override
	protected void parseXml(XmlPullParser xpp, InputStream in)
	{
		try
		{
			int currentStatus = xpp.getEventType();// 当前事件状态
			while (currentStatus != XmlPullParser.END_DOCUMENT)// 解析到最后一行就是结束flag
			{
				switch (currentStatus)
				{
					case XmlPullParser.START_DOCUMENT:
						customerList = new ArrayList<CustomerInfo>();
						break;
					case XmlPullParser.START_TAG:
						String tagName = xpp.getName();
						// This is a plain if, not part of the chain below. The container tag
						// matches none of the field names there, so for it only the object
						// creation happens.
						if (tagName.equals("MyClienteleModel"))
						{
							info = new CustomerInfo();
						}

						if (tagName.equals("ErrNo"))
						{
							soapResult.ErrNo = Integer.parseInt(xpp.nextText());
						}
						else if (tagName.equals("Errmsg"))
						{
							soapResult.Errmsg = xpp.nextText();
						}
						else if ("Address".equals(tagName))
						{
							info.Address = xpp.nextText();
						}
						else if ("count".equals(tagName))
						{
							info.count = xpp.nextText();
						}
						else if ("ID".equals(tagName))
						{
							info.ID = xpp.nextText();
						}
						else if ("mobile".equals(tagName))
						{
							info.mobile = xpp.nextText();
						}
						else if ("user_name".equals(tagName))
						{
							info.user_name = xpp.nextText();
						}
						else if ("total_price".equals(tagName))
						{
							info.total_price = xpp.nextText();
						}
						else if ("WebChatNum".equals(tagName))
						{
							info.WebChatNum = xpp.nextText();
						}
						break;
					case XmlPullParser.END_TAG:
						// If the first event was not START_DOCUMENT, customerList is still null
						// here and the add throws NullPointerException.
						if (xpp.getName().equals("MyClienteleModel"))
						{
							customerList.add(info);
						}
						break;
				}
				currentStatus = xpp.next();// 是会自动到下一行的。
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

	@Override
	protected void parseSosp(SoapObject soapObject)
	{
	}

}
