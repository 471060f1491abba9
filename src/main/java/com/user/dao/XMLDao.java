/*
 * Parses a user-profile XML response into a UserInfo. parserUserInfo reads the whole stream into a
 * string with converToString, strips a fixed namespace attribute string, then walks the
 * pull-parser events. It copies the text of known start tags into UserInfo fields and collects
 * repeated IconPath and GotoUrl tags into two lists. A parse error is printed, and the fields
 * filled in up to that point are still returned.
 */
package com.user.dao;

import com.user.bean.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLDao {

	public static UserInfo  parserUserInfo(InputStream is){
		String xmlns="xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns=\"http://api.example/\"";
		String xml=converToString(is);
		System.out.println("用户信息："+xml);
		// Removes only this exact attribute text; if the same declarations appear with other
		// spacing or in another order, the string is left unchanged.
		xml=xml.replace(xmlns, "");
	
		UserInfo  userInfo=new UserInfo();
		List<String> iconList=new ArrayList<String>();
		List<String> urlList=new ArrayList<String>();
		try {
			XmlPullParser xpp=XmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
			int eventType=xpp.getEventType();
			while (eventType!=XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag=xpp.getName();
					if(tag.equals("ErrNo")||tag.equals("Errmsg")){
						// error fields are ignored
					}
					else if ("NickName".equals(tag)) {
						// nextText returns the element's text and leaves the parser on its end
						// tag, so the next() at the bottom of the loop moves on past that element.
						userInfo.setNickName(xpp.nextText());
					
					}
					else if ("UserName".equals(tag)) {
						userInfo.setUserName(xpp.nextText());
					
					}
					else if ("Area".equals(tag)) {
						userInfo.setAddress(xpp.nextText());
					
					}
					else if ("ShopNotice".equals(tag)) {
						userInfo.setShopNotice(xpp.nextText());
					
					}
					else if ("Tell".equals(tag)) {
						userInfo.setTel(xpp.nextText());
					
					}
					else if ("ShopUrl".equals(tag)) {
						userInfo.setShopUrl(xpp.nextText());
					
					}
					else if ("UserCard".equals(tag)) {
						userInfo.setUserCard(xpp.nextText());
					
					}
					else if ("IconPath".equals(tag)) {
						// Each IconPath or GotoUrl element adds one entry in document order, and
						// repeated values are kept.
						iconList.add(xpp.nextText());
					
					}
					else if ("GotoUrl".equals(tag)) {
						urlList.add(xpp.nextText());
					
					}
					else if ("LocationId".equals(tag)) {
						userInfo.setShopNumber(xpp.nextText());
					
					}
					
					break;
				default:
					break;
				}
				eventType=xpp.next();
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		// The lists are set even after an exception, so callers get empty lists rather than null
		// when nothing matched.
		userInfo.setIconList(iconList);
		userInfo.setUrlList(urlList);
		return userInfo;
	}
	
    /**
     * Reads to end of stream without closing it. On IOException it returns whatever was read.
     * The bytes are decoded once at the end, so a character split between reads stays whole.
     */
    public static  String converToString(InputStream is) {
    	ByteArrayOutputStream str=new ByteArrayOutputStream();
    	byte[] buffer=new byte[1024];
    	try {
			while (true) {
				int len=is.read(buffer);
				if (len==-1) {
					break;
				}
				
				str.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    	// toString decodes all the bytes at once with the platform default charset.
    	return str.toString();
    }
	
}
