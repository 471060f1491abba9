/*
 * Small helpers. httpRequest sends a POST through HttpClientDao and turns each callback outcome
 * into a Handler message. converToString reads a stream to its end and closes it, and
 * checkStrictMode enables StrictMode logging for debug builds.
 */
package com.user.util;

import android.os.Handler;
import android.os.StrictMode;

import com.user.dao.HttpClientDao;
import com.user.dao.IHttpRequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class MyUtils {
	public static void httpRequest(String soapUrl, Map<String , Object> map,final Handler handler,final int what) {
		HttpClientDao.httpRequest_post(soapUrl, map, new IHttpRequestCallback() {
			
			@Override
			public void onFailt(String msg) {
				// Failure, error and exception all use what -1, so the handler can tell them apart
				// only by the message text in obj.
				handler.obtainMessage(-1, msg).sendToTarget();
			}
			
			@Override
			public void onException(Exception e) {
				handler.obtainMessage(-1,e.getMessage()).sendToTarget();
			}
			
			@Override
			public void onError(String msg) {
				handler.obtainMessage(-1,msg).sendToTarget();
			}
			
			@Override
			public void onComplete(InputStream is) {
				    // The open stream is handed to the handler as obj, and the handler's thread
				    // must read it and then close it.
				    handler.obtainMessage(what,is).sendToTarget();
			}
		});
		
	}
	
    public static  String converToString(InputStream is) {
    	// 读完再一起解码，跨两次读取的汉字不会被拆开
    	ByteArrayOutputStream str=new ByteArrayOutputStream();
    	byte[] buffer=new byte[1024];
    	try {
			while (true) {
				int len=is.read(buffer);
				if (len==-1) {
					break;
				}
				
				str.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed whether reading finishes or fails.
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    	return str.toString();
    }
    
    /**
	 * 严格模式的设置
	 */
	public static void checkStrictMode(boolean isDebug) {
		// 严格模式设置
		if (isDebug) {
			// Disk reads, disk writes and network use on the calling thread are only logged, not
			// stopped.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
		}
	}
	
}
