/*
 * Pull-parses a login reply into the UserInfo held in userInfo, while ErrNo and Errmsg go into the
 * inherited soapResult; the stream is then closed. Several tags map to fields with other names,
 * such as Store_logo to ShopLogo and MesgListUrl to url. The SoapObject path only prints the names
 * of the reply's child objects and stores nothing.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginResp extends AResponseMsg
{
	/**
	 * Created at the START_DOCUMENT event only if still null, so a second parse on the same
	 * instance overwrites the fields of the same object.
	 */
	public UserInfo userInfo;
	@Override
	protected void parseXml(XmlPullParser parser,InputStream in)
	{
		try
		{
			int currentStatus = parser.getEventType();// 当前事件状态
			while(currentStatus !=XmlPullParser.END_DOCUMENT)// 解析到最后一行就是结束flag
			{
				switch(currentStatus)
				{
					case XmlPullParser.START_DOCUMENT:
						// If parsing begins after START_DOCUMENT, this branch never runs and the
						// first user field tag throws NullPointerException on the null userInfo.
						if(userInfo == null){
							userInfo = new UserInfo();
						}
						break;
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						
						System.out.println("----tag:");
						
						if(tagName.equals("ErrNo")){ 
							soapResult.ErrNo = Integer.parseInt(parser.nextText());
						}else if(tagName.equals("Errmsg")){
							soapResult.Errmsg = parser.nextText();
						}else if(tagName.equals("Phone_Number")){
							userInfo.Phone_Number = parser.nextText();
						}else if(tagName.equals("Store_id")){
							userInfo.StoreID = parser.nextText();
						}else if(tagName.equals("Store_logo")){
							userInfo.ShopLogo = parser.nextText();
						}else if(tagName.equals("Store_name")){
							userInfo.shopName = parser.nextText();
						}else if(tagName.equals("Store_url")){
							userInfo.Store_url = parser.nextText();
						}else if(tagName.equals("User_id")){
							userInfo.UserID = parser.nextText();
						}
						else if(tagName.equals("StoreNotice")){
							userInfo.Notice = parser.nextText();
						}
						else if(tagName.equals("MesgListUrl")){
							userInfo.url = parser.nextText();
						}
						
						break;
				}
				currentStatus = parser.next();// 是会自动到下一行的。
			}
		} catch(XmlPullParserException e){
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		} catch(IOException e){
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		}finally
		{
			if(in!=null)
				try
				{
					in.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
		}
	}

	@Override
	protected void parseSosp(SoapObject soapObject)
	{
		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
			// The cast needs every property to be a SoapObject; any other value throws
			// ClassCastException.
			SoapObject soapChilds = (SoapObject) soapObject.getProperty(i);
			System.out.println(""+soapChilds.getName());
		}
	}

}
