/*
 * Sends form-encoded POSTs, with a new DefaultHttpClient for each request, and reports through one
 * of four callback methods. The asynchronous form only wraps the synchronous one in a new thread.
 * Its callbacks therefore run on that thread, not on the UI thread.
 */
package com.user.dao;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 表单 POST 请求: the reply body is read whole, so the stream handed on stays readable.
 */
public class HttpClientDao {

	/** 异步: on a new thread */
	public static void httpRequest_post(final String url, final Map<String, Object> params,
			final IHttpRequestCallback callback) {
		new Thread() {
			@Override
			public void run() {
				httpRequest_sync_post(url, params, callback);
			}
		}.start();
	}

	/** 同步: on the caller's thread */
	public static void httpRequest_sync_post(String url, Map<String, Object> params,
			IHttpRequestCallback callback) {
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Map.Entry<String, Object> e : params.entrySet()) {
				// String.valueOf turns a null value into the text "null". A null params map throws
				// here and reaches onException.
				pairs.add(new BasicNameValuePair(e.getKey(), String.valueOf(e.getValue())));
			}
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(post);
			int code = response.getStatusLine().getStatusCode();
			// Any status other than 200 goes to onError as code and reason, for example "404 Not
			// Found". A 200 with no body goes to onFailt.
			if (code != HttpStatus.SC_OK) {
				callback.onError(code + " " + response.getStatusLine().getReasonPhrase());
			} else if (response.getEntity() == null) {
				callback.onFailt("empty reply");
			} else {
				callback.onComplete(new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity())));
			}
		} catch (Exception e) {
			// This catch also takes exceptions thrown by the callback methods called above.
			callback.onException(e);
		}
	}
}
