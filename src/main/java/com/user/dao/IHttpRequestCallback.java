package com.user.dao;

import java.io.InputStream;

/**网络请求回调
 *
 *
 */
public interface IHttpRequestCallback {
	/**
	 * Receives the raw response body; the receiver reads and parses it.
	 */
	void onComplete(InputStream is);//成功
	void onError(String msg);//错误
	void onException(Exception e);//异常
	void onFailt(String msg);//失败
}
