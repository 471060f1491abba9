/*
 * Reads the Android version-check reply into separate fields and a Version object, and puts ErrNo
 * and Errmsg into the inherited soapResult. parseXml steps through pull-parser events until
 * END_DOCUMENT. The Version, NewVersionURL, VersionName and IsForce tags each fill both a field
 * and the Version object, while IsLoginOut goes only into the Version object. A parser or read
 * failure replaces soapResult, and the stream is closed in every case. parseSosp sets nothing.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.update.Version;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 版本检测
 * 
 */
public class VersionCheckForAndroidResp extends AResponseMsg {

	public int versionCode;
	public String versionName;
	public String newVersionURL;
	public int isForce;

	public Version version = new Version();

	@Override
	protected void parseXml(XmlPullParser pullParser, InputStream inputStream) {
		try {
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String tag = pullParser.getName();
					if (tag.equals("ErrNo")) {
						soapResult.ErrNo = Integer
								.parseInt(pullParser.nextText());
					} else if (tag.equals("Errmsg")) {
						soapResult.Errmsg = pullParser.nextText();
					} else if ("Version".equals(tag)) {
						// The code is stored as text before it is parsed. So a non-numeric code
						// stays in version, while the uncaught NumberFormatException ends the
						// parse with versionCode unset.
						version.setCode(pullParser.nextText());
						versionCode = Integer.parseInt(version.getCode());
					} else if ("NewVersionURL".equals(tag)) {
						newVersionURL = pullParser.nextText();
						version.setUrl(newVersionURL);
					} else if ("VersionName".equals(tag)) {
						versionName = pullParser.nextText();
						version.setName(versionName);
					} else if ("IsForce".equals(tag)) {
						isForce = Integer.parseInt(pullParser.nextText());
						// Only the value 1 marks the update as forced; 0, 2 or any other number
						// gives false.
						version.setForce(isForce == 1);
					} else if ("IsLoginOut".equals(tag)) {
						version.setIsLoginOut(Integer.parseInt(pullParser
								.nextText()));
					}
					break;
				}

				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		} catch (IOException e) {
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void parseSosp(SoapObject soapObject) {
	}
}
