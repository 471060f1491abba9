/*
 * Sends SOAP calls through ksoap2, and plain GET and POST requests through a fresh Apache
 * HttpClient per call, routed through the APN proxy when the device is on a wap APN. httpGet and
 * httpPost build and execute the request. getHttpContent then records the status and length into
 * the AResponseMsg and hands back the body stream, which the caller must read and close. A null
 * return means a status other than 200 or 302, or no entity, with the status left in actionCode.
 */
package com.norrenor.mobile.network;

import com.norrenor.mobile.network.apn.ApnNode;
import com.norrenor.mobile.network.apn.ApnUtil;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.network.message.IRequestMsg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class HttpConnectWrapper {

	/**
	 * Looked up once on the first wap request and shared by every instance, so a later APN change
	 * is not picked up.
	 */
	private static ApnNode apnNode = null;
	/**
	 * Connect and read timeouts applied to every POST client.
	 */
	private int CONNECTION_TIMEOUT = 30 * 1000;
	private int SO_TIMEOUT = 60 * 1000;
	/**
	 * Shared scratch buffer for consume's unknown-length path.
	 */
	private byte[] buff = new byte[15 * 1024];

	/**
	 * Returns the body only when it parses to a SoapObject; any other body, or any exception
	 * including a timeout after 120 s, yields null after a printed stack trace.
	 */
	public SoapObject soapSend(IRequestMsg request) {
		SoapObject result = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.bodyOut = request.getSoapObject();
		envelope.setOutputSoapObject(request.getSoapObject());

		// Endpoint and 120 s timeout are set per call; ht.debug keeps the raw request and response
		// text on the transport.
		HttpTransportSE ht = new HttpTransportSE(request.getURL(),120*1000);
		ht.debug = true;

		try {
			ht.call(request.getSoapAction(), envelope);
			System.out.println("---envelope.bodyIn:"+envelope.bodyIn);
			if ((envelope.bodyIn != null)
					&& (envelope.bodyIn instanceof SoapObject)) {
				result = (SoapObject) envelope.bodyIn;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @param url
	 *            URL地址
	 * @param otherDate
	 *            请求头
	 * @param requestPair
	 *            请求数据
	 * @param response
	 *            返回响应文件
	 * @return
	 * @throws IOException
	 */
	public InputStream httpGet(String url, Hashtable<?, ?> otherDate,
			String validHeaderTag, List<NameValuePair> requestPair,
			AResponseMsg response) throws IOException {
		HttpUtil.isLegalHttpUrl(url);
		HttpResponse httpConn = this.openConnectionGet(url, otherDate,
				requestPair);

		return this.getHttpContent(httpConn, response);
	}

	/**
	 * @param contentType
	 *            http1.1对请求内容类型的定义
	 * @param response
	 *            返回响应文件
	 * @return
	 * @throws IOException
	 */
	public InputStream httpPost(String url, String contentType, byte[] postdata,
			Hashtable<?, ?> otherDate, List<NameValuePair> requestPair,
			Hashtable<?, ?> headerDate, AResponseMsg response)
			throws IOException {
		HttpUtil.isLegalHttpUrl(url);
		HttpResponse httpConn = this.openConnectionPost(url, contentType,
				otherDate, postdata, requestPair, headerDate);
		return this.getHttpContent(httpConn, response);
	}

	private HttpResponse openConnectionGet(String url, Hashtable<?, ?> otherDate,
			List<NameValuePair> requestPair) throws IOException {
		HttpResponse httpConn = null;
		HttpUtil.isLegalHttpUrl(url);
		HttpClient httpClient = new DefaultHttpClient();
		setProxy(httpClient);
		String paramStr = "";
		if (requestPair != null) {
			for (NameValuePair info : requestPair) {
				// Names go in raw and values URL-encoded, so pairs (a,1) and (b,x y) give
				// &a=1&b=x+y, and the first & becomes ? below, giving ?a=1&b=x+y.
				paramStr += "&" + info.getName() + "=" + URLEncoder.encode(String.valueOf(info.getValue()), "UTF-8");
			}
		}
		if (!paramStr.equals("")) {
			// 如果是GET请求，则请求参数在URL后面
			paramStr = paramStr.replaceFirst("&", "?");
			url = url + paramStr;
		}
		HttpGet httpGet = new HttpGet(url);
		if (otherDate != null) {
			Enumeration<?> perpertyKeys = otherDate.keys();
			while (perpertyKeys.hasMoreElements()) {
				// Keys and values must be Strings, or the cast throws ClassCastException.
				String key = (String) perpertyKeys.nextElement();
				String value = (String) otherDate.get(key);
				httpGet.addHeader(key, value);
			}
		}
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpConn = httpClient.execute(httpGet);
		}
		return httpConn;
	}

	private HttpResponse openConnectionPost(String url, String contentType,
			Hashtable<?, ?> otherDate, byte[] postdata,
			List<NameValuePair> requestPair, Hashtable<?, ?> headerDate)
			throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		setProxy(httpClient);
		HttpPost httpPost = new HttpPost(url);
		System.out.println("url:" + url);
		// 设置连接的超时时间
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				SO_TIMEOUT);
		// Entities are applied in the order form, multipart, raw postdata, and each setEntity
		// replaces the previous one, so postdata wins whenever it is non-null.
		if (requestPair != null && requestPair.size() > 0) {
			httpPost.setEntity(new UrlEncodedFormEntity(requestPair, "UTF-8"));
			for (NameValuePair info : requestPair) {
				System.out.println(info.getName() + ":" + info.getValue());
			}
		}
		if (otherDate != null && !otherDate.isEmpty()) {
			MultipartEntity entity = new MultipartEntity(null, null,
					Charset.forName("UTF-8"));

			for (Enumeration<?> perpertyKeys = otherDate.keys(); perpertyKeys
					.hasMoreElements();) {
				String key = (String) perpertyKeys.nextElement();
				// Each value must be a byte[]; it becomes a part named after its key with the file
				// name key.jpg.
				byte[] value = (byte[]) otherDate.get(key);
				entity.addPart(key, new InputStreamBody(
						new ByteArrayInputStream(value), key + ".jpg"));
			}

			// 设置图片提交时的超时时间
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60 * 1000);
			// These override the 30 s connect timeout set above, so multipart uploads get 60 s for
			// both.
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					60 * 1000);
			httpPost.setEntity(entity);
		}

		if (postdata != null) {
			// Round-trips postdata through a UTF-8 String, so bytes that aren't valid UTF-8 are
			// replaced.
			httpPost.setEntity(new StringEntity(new String(postdata, "UTF-8"), "UTF-8"));
		}
		if (headerDate != null && headerDate.size() > 0) {
			for (Enumeration<?> headerKeys = headerDate.keys(); headerKeys
					.hasMoreElements();) {
				String key = (String) headerKeys.nextElement();
				String value = (String) headerDate.get(key);
				httpPost.addHeader(key, value);
			}
		} else {
			// contentType is applied only when no custom headers are given; when headerDate is
			// present it is dropped.
			httpPost.addHeader("Content-type", contentType);
		}

		return httpClient.execute(httpPost);
	}

	private InputStream getHttpContent(HttpResponse httpConn,
			AResponseMsg response) throws IOException {
		InputStream stream = null;
		int code = httpConn.getStatusLine().getStatusCode();

		// Only 200 and 302 return a body; any other code returns null with just actionCode set.
		if (code != HttpURLConnection.HTTP_OK
				&& code != HttpURLConnection.HTTP_MOVED_TEMP) {
			if (response != null) {
				response.actionCode = code;
			}
		} else {
			if (response != null) {
				response.actionCode = code;
			}
			HttpEntity entity = httpConn.getEntity();
			if (null != entity) {
				if (response != null) {
					// Cast to int; an unknown length arrives as -1.
					response.contentLength = (int) entity.getContentLength();
				}
				stream = entity.getContent();
			}
		}
		return stream;
	}

	/**
	 * With -1 it reads to the end of the stream. Otherwise it fills exactly contentLength bytes
	 * and returns null if the stream ends short, e.g. length 10 with only 7 bytes available. The
	 * stream is closed on normal exit in both cases.
	 */
	private byte[] consume(int contentLength, InputStream dis)
			throws IOException {
		byte[] result;
		if (contentLength == -1) {
			int len;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((len = dis.read(buff, 0, buff.length)) != -1) {
				baos.write(buff, 0, len);
			}
			result = baos.toByteArray();
			if (baos != null) {
				baos.close();
			}
			dis.close();
		} else {
			int len;
			int currLen = 0;
			result = new byte[contentLength];
			while (currLen < contentLength
					&& (len = dis.read(result, currLen, contentLength - currLen)) != -1) {
				currLen += len;
			}
			dis.close();
			if (currLen < contentLength) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * Acts only on a wap APN; port and host come from the cached APN when set, else the built-in
	 * host and port 80. A non-numeric port throws NumberFormatException out to the caller.
	 */
	private synchronized void setProxy(HttpClient httpClient) {
		boolean isCMWap = ApnUtil.isWap();
		if (isCMWap) {
			int port = 80;
			String proxyIp = "10.0.0.172";
			if (apnNode == null) {
				apnNode = ApnUtil.getDefaultAPN();
			}
			if (apnNode != null) {
				if (apnNode.getPort() != null && !apnNode.getPort().equals("")) {
					port = Integer.parseInt(apnNode.getPort());
				}
				if (apnNode.getProxy() != null
						&& !apnNode.getProxy().equals("")) {
					proxyIp = apnNode.getProxy();
				}
			}
			HttpHost proxy = new HttpHost(proxyIp, port);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
		}
	}
}
