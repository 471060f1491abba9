package com.norrenor.mobile.network.message;

import com.google.gson.Gson;
import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.exception.DecodeMessageException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressWarnings("unused")
public abstract class AResponseMsg implements IResponseMsg {

	public Object object;
	

	public int actionCode = -2;
	public String msgType = "";

	// 协议
	public int reqType = 0;
	
	public int serId;

	// 是否是解密后的文本
	public boolean isDes = true;

	// 是否是图片下载
	public boolean imgDown = false;

	public boolean updateFlag = false;
	// 是否返回的为HTML页面
	public boolean htmlFlag = false;
	
	public int contentLength;
	public byte[] imgData;
	public String lastUpdateTime;
	public SoapResult soapResult = new SoapResult();
	// 解析器
	public Gson mGson = null;

	protected abstract void parseXml(XmlPullParser xpp, InputStream io);
	protected abstract void parseSosp(SoapObject mResult);
	public  AResponseMsg()
	{
		
	}
	/**
	 * A new Gson is built for each non-null result before parseSosp runs. A null result is
	 * ignored.
	 */
	public void parseData(SoapObject mResult)
	{
		System.out.println("---------" + mResult);
		System.out.println("---------" + actionCode);
		if (mResult != null)
		{
			mGson = new Gson();
			parseSosp(mResult);
		}
	}
	
	/**
	 * Only an HTTP 200 body is parsed; other codes or a null stream leave the fields untouched.
	 * A parse error resets soapResult to its unanswered state and is rethrown as a
	 * DecodeMessageException.
	 */
	public void parseData(InputStream io)
			throws DecodeMessageException 
	 {			
			if(actionCode ==HttpURLConnection.HTTP_OK && io != null){
				try
				{
					if (imgDown)
					{
						// A contentLength of -1 means the length is unknown, and the stream is
						// read to its end.
						imgData = consume(contentLength, io);
					} 
					else 
					{
						// 打开解析器的工厂方法
						XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
						factory.setNamespaceAware(true);// 设置工厂里设置的是否支持名字空间选项
						// 获取pull Parser解析器
						XmlPullParser xpp = factory.newPullParser();
						//设置解析的xml文档来源
						xpp.setInput(io, "UTF-8");
						parseXml(xpp, io);
					}
				} catch (Exception e){
					e.printStackTrace();
					soapResult = new SoapResult();	//回复解不开，不当成功
					throw new DecodeMessageException(e.toString());
				}			
			}	 
	}
//	取得EntityString
	public String convertStreamToString(InputStream is) {  
		 // Lines are rejoined with "\n", so "a\r\nb" becomes "a\nb\n". The platform default
		 // charset applies, and the stream is closed afterwards. A read error gives null, not
		 // the part read so far.
		 BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		 StringBuilder sb = new StringBuilder();  
		 String line = null;
		try {
		while ((line = reader.readLine()) != null) { 
		sb.append(line + "\n"); 
		}
		} catch (IOException e) {
		e.printStackTrace();
		return null;
		} finally {
		try {
		is.close();
		} catch (IOException e) {
		e.printStackTrace();
		}
		}
		return sb.toString();}
	
	//清空InputStream
	private byte[] consume(int contentLength, InputStream input) throws IOException
	{
		// Unknown-length bodies are read in 15360-byte (15 KiB) chunks.
		final byte[] buffer = new byte[15360];
		if (contentLength == -1)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int count;
			while ((count = input.read(buffer, 0, buffer.length)) != -1)
			{
				baos.write(buffer, 0, count);
			}
			byte[] content = baos.toByteArray();
			if (baos != null)
				baos.close();
			input.close();

			return content;
		}

		// Known length: returns null if the stream ends early. This path leaves input open.
		byte[] content = new byte[contentLength];
		int off = 0;
		int len = 0;
		while (off < contentLength)
		{
			len = input.read(content, off, contentLength - off);
			if (len == -1)
			{
				break;
			}
			off += len;
		}
		if (off < contentLength)
		{
			return null;
		}

		return content;
	}

}
