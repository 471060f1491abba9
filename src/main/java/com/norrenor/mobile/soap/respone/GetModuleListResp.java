/*
 * Builds a list of LauncherItem entries from a module-list reply. The list is created at
 * START_DOCUMENT, each Module start tag begins a new item, IMG_URL, Page_URL and Title fill it,
 * and the Module end tag appends it. ErrNo and Errmsg go to soapResult, and the stream is closed
 * at the end.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.LauncherItem;
import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetModuleListResp extends AResponseMsg {
	/**
	 * Stays null until a parse passes START_DOCUMENT; each such parse replaces it with a new list
	 * instead of appending.
	 */
	public ArrayList<LauncherItem> modelList;
	private LauncherItem info;
	@Override
	protected void parseSosp(SoapObject soapObject) {
	}
	@Override
	protected void parseXml(XmlPullParser parser, InputStream in) {
		System.out.println("-----tagz:");
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// Happens only if the parser is still on START_DOCUMENT when parseXml starts;
					// otherwise modelList keeps its previous value.
					modelList = new ArrayList<LauncherItem>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("-----tagz:" + tag);
					// This is a separate if, so a Module tag then runs through the chain below and
					// matches none of it.
					if ("Module".equals(parser.getName())) {
						info = new LauncherItem();
					}
					if (tag.equals("ErrNo")) {
						soapResult.ErrNo = Integer.parseInt(parser.nextText());
					} else if (tag.equals("Errmsg")) {
						soapResult.Errmsg = parser.nextText();
					} else if ("IMG_URL".equals(tag)) {
						info.IMG_URL = parser.nextText();
					} else if ("Page_URL".equals(tag)) {
						info.Page_URL = parser.nextText();
					} else if ("Title".equals(tag)) {
						info.title = parser.nextText();
					} 
					break;
				case XmlPullParser.END_TAG:
					if ("Module".equals(parser.getName())) {
						// Adds the current item; a later Module start tag makes a new one, so
						// entries are not shared.
						modelList.add(info);
					} 
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Items completed before the error remain in modelList.
			soapResult = new SoapResult();	//回复不完整，不当成功
		} catch (IOException e) {
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		} finally {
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
