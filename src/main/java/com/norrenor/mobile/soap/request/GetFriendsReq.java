/*
 * Requests the friends of one user, either as a SOAP GetFriends element or as form pairs to
 * NetConstant.URL plus "/GetFriends". MESSAGE_TYPE feeds getMethodName, which supplies the SOAP
 * element name, the SOAP action and the URL path, so changing the constant changes all three.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.exception.EncodeMessageException;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class GetFriendsReq extends ARequestMsg {
    public static final String MESSAGE_TYPE = "GetFriends";


    /**
     * Set through setUserName before the request is built; toSoapObject and getValuePair both read
     * it through getUserName under the key userName.
     */
    private String userName;


    public String getUserName() {
        return userName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }


    @Override
    public String getMethodName() {
        return MESSAGE_TYPE;
    }


    @Override
    public String getSoapAction() {
        return "http://apid.norrenor.example/" + getMethodName();
    }


    @Override
    public SoapObject toSoapObject() {
        SoapObject soapObject = new SoapObject(getNameSpace(), getMethodName());
        soapObject.addProperty("userName", getUserName());
        return soapObject;
    }


    @Override
    public int getRequestWay() {

        return 0;
    }

    @Override
    public String getURL() {
        return NetConstant.URL + "/" + getMethodName();
    }

    @Override
    public List<NameValuePair> getValuePair() {
        valuePair.add(new BasicNameValuePair("userName", getUserName()));
        return super.getValuePair();
    }

    @Override
    public byte[] getData() throws EncodeMessageException {

        return null;
    }

}
