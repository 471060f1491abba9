/*
 * Stand-in for the ksoap2-android library (org.ksoap2): the SOAP 1.1 envelope the app's
 * HttpConnectWrapper fills and reads. Only the members the app calls.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** the reply's first body element, a SoapObject once the call has returned */
	public Object bodyIn;

	/** the request to send */
	public Object bodyOut;

	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
