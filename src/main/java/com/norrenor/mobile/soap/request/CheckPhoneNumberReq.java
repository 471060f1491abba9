/*
 * Builds a phone-number check request in two forms: a SOAP element from toSoapObject and form
 * pairs from getValuePair. Both carry PhoneNumber and references under the same keys.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class CheckPhoneNumberReq extends ARequestMsg {

    public String phone;
    public String references;

    @Override
    public String getMethodName() {
        return "CheckPhoneNumber";
    }


    @Override
    public int getRequestWay() {
        return 0;
    }

    @Override
    public String getURL() {
        return NetConstant.URL + "/RegistCheck";
    }

    @Override
    public String getSoapAction() {
        // The action and the URL path use RegistCheck, while the SOAP element takes
        // CheckPhoneNumber from getMethodName, so a rename must change each of these strings.
        return "http://apid.norrenor.example/" + "RegistCheck";
    }

    @Override
    public SoapObject toSoapObject() {
        SoapObject so = new SoapObject(getNameSpace(), getMethodName());
        so.addProperty("PhoneNumber", phone);
        so.addProperty("references", references);
        return so;
    }

    @Override
    public List<NameValuePair> getValuePair() {
        // Appends both pairs to the inherited valuePair list and returns that same list.
        valuePair.add(new BasicNameValuePair("PhoneNumber", phone));
        valuePair.add(new BasicNameValuePair("references", references));
        return valuePair;
    }

    @Override
    public byte[] getData() {
        return null;
    }

}
