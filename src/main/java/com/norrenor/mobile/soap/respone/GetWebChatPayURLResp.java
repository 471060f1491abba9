/*
 * Pull-parses a reply into the inherited soapResult, taking its ErrNo and Errmsg, and takes the
 * reply's URL into the public url field. The stream is then closed. The SoapObject path does
 * nothing, so only parseXml fills this response.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetWebChatPayURLResp extends AResponseMsg
{

	/**
	 * Stays null if the reply has no URL element or if parsing fails before reaching one.
	 */
	public String url;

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
						System.out.println(tagName + "=");
						// nextText leaves the parser on this element's END_TAG, and the next()
						// below steps past it. A non-numeric ErrNo throws NumberFormatException,
						// which is not caught here and escapes after the finally closes the
						// stream.
						if (tagName.equals("ErrNo"))
						{
							soapResult.ErrNo = Integer.parseInt(parser.nextText());
						}
						else if (tagName.equals("Errmsg"))
						{
							soapResult.Errmsg = parser.nextText();
						}
						else if ("URL".equals(tagName))
						{
							url = parser.nextText();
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
