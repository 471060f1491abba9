/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope: an envelope that carries SoapObjects.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET (ASMX) style: properties are written in the body element's namespace */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}
}
