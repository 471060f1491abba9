/*
 * Converts a Bitmap to PNG bytes or to Base64 text and back again. Both string methods use
 * android.util.Base64 with the DEFAULT flag, so their output and input match.
 */
package com.norrenor.mobile.until;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Img {
	
	/**
	 * 将图片压缩为PNG并转换成Base64字符串，失败时返回null
	 */
	public static String convertIconToString(Bitmap bitmap) {
		String result = null;
		
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Unlike convertIconToString, this method lets any failure reach the caller.
	 */
	public static byte[] convertIconToByte(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Returns null when the text is not valid Base64 or the bytes do not decode into an image. Any
	 * exception is swallowed.
	 */
	public static Bitmap convertStringToIcon(String st) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray = Base64.decode(st, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
		}
		return bitmap;
	}
}
