/*
 * Declares a response type whose two parse hooks both have empty bodies, so parsing a reply leaves
 * it unchanged; its only field is a TextView reference that nothing shown here sets.
 */
package com.norrenor.mobile.soap.respone;

import android.widget.TextView;

import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;

public class GetModelImgResp extends AResponseMsg {
	public TextView txtAge;

	@Override
	protected void parseSosp(SoapObject soapObject) {
	}

	@Override
	protected void parseXml(XmlPullParser parser, InputStream in) {
	}
}
