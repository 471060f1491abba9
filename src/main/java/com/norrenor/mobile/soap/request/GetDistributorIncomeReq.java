/*
 * Asks the GetDistributorIncome path about one store, sending StoreID as the only form pair;
 * getMethodName returns the same name as the path.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetDistributorIncomeReq extends ARequestMsg {

    public String StoreID;

    @Override
    public byte[] getData() {
        return null;
    }



    @Override
    public String getMethodName() {
        return "GetDistributorIncome";
    }

    @Override
    public String getURL() {
        return NetConstant.URL + "/GetDistributorIncome";
    }

    @Override
    public List<NameValuePair> getValuePair() {
        // The field and the key share the name StoreID, and a null value is put into the pair
        // unchanged.
        valuePair.add(new BasicNameValuePair("StoreID", StoreID));
        return valuePair;
    }

    @Override
    public int getRequestWay() {
        return 0;
    }

}
