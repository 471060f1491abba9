/*
 * Updates a store's cash account from the BankInfo held in info. getValuePair and toSoapObject
 * both map its Store_id, bankName, bankCard and userName fields onto the four keys listed below.
 * The URL path, SOAP action and element name all end in UpdateCashAccount.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.entity.BankInfo;
import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class EditBankInfoReq extends ARequestMsg {
	
	/**
	 * Must be set before getValuePair or toSoapObject runs; both dereference it, so a null info
	 * throws NullPointerException.
	 */
	public BankInfo info;
	
	//StoreID:string
	//CashAccountName:string
	//CashAccount:string
	//CashMan:string
	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded";
	}
	
	@Override
	public String getMethodName() {
		return "UpdateCashAccount";
	}

	@Override
	public String getSoapAction() {
				return "http://apid.norrenor.example/"  + getMethodName();
	}

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public String getURL() {
		return NetConstant.URL+"/UpdateCashAccount";
	}
	
	@Override
	public List<NameValuePair> getValuePair() {
		valuePair.add(new BasicNameValuePair("StoreID", info.Store_id));
		// The entity and server names differ here: bankName is sent as CashAccountName, bankCard
		// as CashAccount and userName as CashMan.
		valuePair.add(new BasicNameValuePair("CashAccountName", info.bankName));
		valuePair.add(new BasicNameValuePair("CashAccount", info.bankCard));
		valuePair.add(new BasicNameValuePair("CashMan", info.userName));
		return valuePair;
	}
	
	@Override
	public SoapObject toSoapObject() {
						SoapObject so = new SoapObject(getNameSpace(), getMethodName());
						so.addProperty("StoreID", info.Store_id);
						so.addProperty("CashAccountName", info.bankName);
						so.addProperty("CashAccount", info.bankCard);
						so.addProperty("CashMan", info.userName);
						return so;
	}

	@Override
	public int getRequestWay() {
		return 0;
	}
	
}
