/*
 * Reads the sales-statistics reply: order counts and income totals for today and yesterday, plus
 * ErrNo and Errmsg in the inherited soapResult. parseXml steps through pull-parser events until
 * END_DOCUMENT and copies the text of each known start tag into the matching field. The four
 * statistics are kept as received text, and each one stays "0" when its tag is absent. A parser or
 * read failure replaces soapResult, and the stream is closed in every case. parseSosp changes
 * nothing.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SellStatisticsResp extends AResponseMsg
{
	// 今日订单数
	public String OrderCountToday = "0";

	// 昨日订单数
	public String OrderCountLastToday = "0";

	// 今日收入总额
	public String MoneyToday = "0";

	// 昨日收入总额
	public String MoneyLastToday = "0";

	@Override
	protected void parseXml(XmlPullParser pullParser, InputStream inputStream)
	{
		try
		{
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT)
			{
				switch (event)
				{
				case XmlPullParser.START_TAG:
					String tag = pullParser.getName();
					if (tag.equals("ErrNo"))
					{
						// If the ErrNo text is not a number, NumberFormatException escapes this
						// method, because only parser and IO exceptions are caught. Fields set
						// before that point keep their values.
						soapResult.ErrNo = Integer.parseInt(pullParser.nextText());
					}
					else if (tag.equals("Errmsg"))
					{
						soapResult.Errmsg = pullParser.nextText();
					}
					else if ("OrderCountToday".equals(tag))
					{
						OrderCountToday = pullParser.nextText();
					}
					else if ("OrderCountLastToday".equals(tag))
					{
						OrderCountLastToday = pullParser.nextText();
					}
					else if ("MoneyToday".equals(tag))
					{
						MoneyToday = pullParser.nextText();
					}
					else if ("MoneyLastToday".equals(tag))
					{
						MoneyLastToday = pullParser.nextText();
					}
					break;
				}

				event = pullParser.next();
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
			if (null != inputStream)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void parseSosp(SoapObject soapObject)
	{

	}
}
