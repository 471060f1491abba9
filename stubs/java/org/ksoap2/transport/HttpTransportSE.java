/*
 * Stand-in for ksoap2-android's HttpTransportSE: posts a SOAP 1.1 envelope over HTTP and reads
 * the reply's body into envelope.bodyIn.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {

	private final String url;
	private final int timeout;
	public boolean debug;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * This stub always writes a SOAP 1.1 envelope and ignores the envelope's version, whereas
	 * ksoap2 writes the SOAP 1.2 envelope namespace when the envelope was built with VER12.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<v:Envelope xmlns:v=\"").append(SoapEnvelope.ENV).append("\"><v:Body>");
		write(xml, (SoapObject) envelope.bodyOut);
		xml.append("</v:Body></v:Envelope>");
		byte[] body = xml.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("SOAPAction", soapAction);
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();

		int code = conn.getResponseCode();
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + code);
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			reply.write(buf, 0, n);
		}
		in.close();
		// With debug on, this stub prints the reply to standard output; ksoap2 instead keeps the
		// request and reply text in its requestDump and responseDump fields.
		if (debug) {
			System.out.println("SOAP " + code + ": " + reply.toString("UTF-8"));
		}
		envelope.bodyIn = parse(reply.toByteArray());
	}

	private static void write(StringBuilder xml, SoapObject so) {
		xml.append('<').append(so.getName()).append(" xmlns=\"").append(so.getNamespace()).append("\">");
		for (int i = 0; i < so.getPropertyCount(); i++) {
			String name = so.getPropertyName(i);
			Object value = so.getProperty(i);
			if (value == null) {
				xml.append('<').append(name).append("/>");
			} else {
				xml.append('<').append(name).append('>');
				xml.append(escape(value instanceof List ? listText((List<?>) value) : String.valueOf(value)));
				xml.append("</").append(name).append('>');
			}
		}
		xml.append("</").append(so.getName()).append('>');
	}

	private static String listText(List<?> list) {
		String s = list.toString();
		return s.substring(1, s.length() - 1);
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** the first element inside Body; a Fault is thrown as an IOException */
	private static Object parse(byte[] data) throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser p = factory.newPullParser();
		p.setInput(new java.io.ByteArrayInputStream(data), "UTF-8");
		boolean inBody = false;
		for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
			if (ev == XmlPullParser.START_TAG) {
				if (inBody) {
					SoapObject top = new SoapObject(p.getNamespace(), p.getName());
					readChildren(p, top);
					if (top.getName().equals("Fault")) {
						// A fault is thrown here as a plain IOException; ksoap2 throws a
						// SoapFault, an IOException subclass that carries the fault's code and
						// string in fields.
						throw new IOException("SOAP fault: " + top);
					}
					return top;
				}
				inBody = "Body".equals(p.getName());
			}
		}
		return null;
	}

	/** reads the children of the element the parser stands on, up to its end tag */
	private static void readChildren(XmlPullParser p, SoapObject into) throws XmlPullParserException, IOException {
		while (p.next() != XmlPullParser.END_TAG) {
			if (p.getEventType() == XmlPullParser.START_TAG) {
				readOne(p, into);
			}
		}
	}

	/** reads the element the parser stands on as a property of holder: its text, or an anyType object */
	private static void readOne(XmlPullParser p, SoapObject holder) throws XmlPullParserException, IOException {
		String name = p.getName();
		StringBuilder text = new StringBuilder();
		SoapObject complex = null;
		while (p.next() != XmlPullParser.END_TAG) {
			if (p.getEventType() == XmlPullParser.TEXT) {
				text.append(p.getText());
			} else if (p.getEventType() == XmlPullParser.START_TAG) {
				if (complex == null) {
					complex = new SoapObject(p.getNamespace(), "anyType");
				}
				readOne(p, complex);
			}
		}
		if (complex == null && text.length() == 0) {
			complex = new SoapObject(p.getNamespace(), "anyType");
		}
		// Leaf text is stored as a String in this stub, where ksoap2 stores a SoapPrimitive whose
		// toString gives the same text, so a cast to SoapPrimitive fails against this stub.
		holder.addProperty(name, complex != null ? complex : text.toString());
	}
}
