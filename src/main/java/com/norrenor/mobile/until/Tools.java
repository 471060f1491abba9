/*
 * Stateless helpers for URL encoding, the screen size string, package version lookups, converting
 * between bitmaps and bytes, pulling img sources from HTML, and date formatting. Each date helper
 * builds a new SimpleDateFormat per call. Failures mostly fall back to the input, a default value
 * or the current time.
 */
package com.norrenor.mobile.until;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {

	/**
	 * UTF-8
	 * @param str
	 * @return
	 */
	public static String toURLEncoder(String str){
		try {
			// URLEncoder turns spaces into "+". If the encoding is unsupported, the input is
			// returned unchanged. A null str throws.
			str=URLEncoder.encode(str,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 

		return str;
	}

	public static String getScreen(Context c){
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		StringBuilder result = new StringBuilder();
		// Height comes first, giving "height*width" in pixels.
		result.append(dm.heightPixels);
		result.append("*");
		result.append(dm.widthPixels);

		return result.toString() ;
	}

	public static int getVersion(Context c) {
		PackageManager pm = c.getPackageManager();

		// Stays 1 if the package cannot be found.
		int versionCode = 1;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(c.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
		}
		return versionCode;
	}
	
	public static String getVersionName(Context c) {
		PackageManager pm = c.getPackageManager();

		String versionName = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(c.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
		}
		return versionName;
	}


	public static  Bitmap createImage(Object datebuf) {
		Bitmap bmp = null;
		try {

			// Only byte arrays are decoded; a String or any other type gives null, and so does
			// data the decoder cannot read.
			if (datebuf instanceof byte[]) {

				byte[] buf = (byte[]) datebuf;
				bmp = BitmapFactory.decodeByteArray(buf, 0, buf.length
						);

			} else if (datebuf instanceof String) {
			}
			return bmp;
		} catch (Exception err) {
			System.out.println("createImage error!!!");
		}

		return bmp;

	}

	/**
	 * 将Bitmap转换成字节数组 
	 * @param bm
	 * @return
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);  
		return baos.toByteArray();
	}

	public static List<String> getImgSrc(String htmlContent){
		// Group 1 captures everything after "src=" up to the next ">". For example, <img
		// src='a.png' alt=x> captures "'a.png' alt=x", which is cut to "a.png" below.
		String  regEx_img = "<\\s*img\\s*(?:[^>]*)src\\s*=\\s*([^>]+)";
		Pattern patternImgStr=null;
		List<String> list = new ArrayList<String>();
		try{
			patternImgStr=Pattern.compile(regEx_img,Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
			Matcher matcher=patternImgStr.matcher(htmlContent);
			while (matcher.find())
			{
				String temp=matcher.group(1);

				if(temp != null){
					if(temp.startsWith("'")){
						// A missing closing quote makes indexOf return -1 and substring throw. The
						// catch then returns the sources found so far.
						temp = temp.substring(1, temp.indexOf("'", 1));
					}else if(temp.startsWith("\"")){
						temp = temp.substring(1, temp.indexOf("\"", 1));
					}else{
						// An unquoted value ends at the first whitespace.
						temp = temp.split("\\s")[0];
					}

					list.add(temp);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return list;
	}

	public static String formatTime(String formater, String time){
		String data;
		if(formater == null || formater.length() <=0){
			formater="yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(formater);
		try {
			// time must be epoch milliseconds as a decimal string; anything unparsable gives the
			// current time in the same pattern.
			data=sdf.format(new Date(Long.parseLong(time)));

		} catch (Exception e) {
			data=sdf.format(new java.util.Date(System.currentTimeMillis()));
		}
		return data;
	}

	public static String dateToString(java.util.Date data, String formatType) {  
		return new SimpleDateFormat(formatType).format(data);  
	}  

	public static java.util.Date stringToDate(String formatType,String strTime)  
			throws Exception {  
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);  
		return formatter.parse(strTime); 
	}  


	public static String StringToString(String formater, String time){
		String data;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Reads time as yyyyMMddHHmmss and rewrites it with dashes, spaces and colons; a parse
			// failure gives the current time.
			data=dateToString(stringToDate("yyyyMMddHHmmss", time),"yyyy-MM-dd HH:mm:ss");


		} catch (Exception e) {
			data=sdf.format(new java.util.Date(System.currentTimeMillis()));
		}
		return data;
	}

	public static String getCurrentTime(String formater){
		// A blank pattern gives the same output as the no-argument getCurrentTime.
		if(formater == null || formater.trim().length() <=0){
			formater="yyyyMMddHHmmss";
		}
		SimpleDateFormat format = new SimpleDateFormat(formater);
		return format.format(new Date(System.currentTimeMillis()));
	}

	public static long dateToLong(java.util.Date date){
		return  date.getTime();
	}

	public static String getCurrentTime(){
		String defaultFormater="yyyyMMddHHmmss";
		SimpleDateFormat format = new SimpleDateFormat(defaultFormater);
		return format.format(new Date(System.currentTimeMillis()));
	}

}
