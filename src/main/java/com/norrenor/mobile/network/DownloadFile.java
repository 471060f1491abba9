/*
 * Background task that downloads the constructor's URL into a folder named after the app package
 * on external storage. When the size matches the server's length it unzips the file there, and it
 * reports DOWNLOAD_SUCCESS or DOWNLOAD_ERROR through the handler. The arguments passed to execute
 * are ignored. fileName and filePath are static, so each new instance overwrites them and
 * downloadPath follows the latest one.
 */
package com.norrenor.mobile.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.until.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

public class DownloadFile extends AsyncTask<String, String, String> {
	private Context context;
	private Handler mHandler = null;
	private File rootDir;
	private String mUrl = null;
	static private String fileName = "";
	static private String filePath = "";

	public DownloadFile(Context context, Handler handler, String url) {
		this.context = context;
		mHandler = handler;
		mUrl = url;

		// 获取文件名字
		rootDir = Environment.getExternalStorageDirectory();
		// Takes the text after the last slash, e.g. .../pkg/site.zip gives site.zip; a URL with no
		// slash is used whole.
		fileName = mUrl.substring(mUrl.lastIndexOf("/") + 1);
		filePath = rootDir + "/" + context.getPackageName();

	}

	@Override
	protected String doInBackground(String... f_url) {

		InputStream in = null;
		FileOutputStream out = null;
		try {
			// 创建URL对象
			URL url = new URL(mUrl);
			// 获取连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();

			// 获取文件大小
			int fileOfLength = conn.getContentLength();
			in = conn.getInputStream();

			// 创建路径和目录
			File file = new File(filePath + "/" + fileName);
			/* 如果文件存在，先删除 */
			if (file.exists()) {
				file.delete();
			}
			// mkdir creates only the last level, so the external storage root must already exist.
			new File(filePath).mkdir();
			file.createNewFile();

			// 下载处理逻辑
			out = new FileOutputStream(file);
			byte[] buff = new byte[1024 * 1024];
			int length;
			while ((length = in.read(buff)) != -1) {
				out.write(buff, 0, length);
			}
			in.close();
			out.flush();
			out.close();

			// 本地文件大小
			long currentLength = file.length();

			// 文件大小比较；服务器没给长度(-1)时以读到流尾为准
			if (fileOfLength == -1 || currentLength == fileOfLength) {
				// 解压缩
				ZipUtil.unzip(filePath + "/" + fileName, filePath);
				// Reached only if unzip returned normally; returning here skips the error send
				// below, while finally closes the streams again, which is a no-op.
				if (mHandler != null) {
					mHandler.sendEmptyMessage(TheMainWebviewActivity.DOWNLOAD_SUCCESS);
				}
				return null;
			} else {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(TheMainWebviewActivity.DOWNLOAD_ERROR);
				}
				return null;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 下载或解压失败
		if (mHandler != null) {
			// Reached only after a caught exception, so an IOException from connecting, writing or
			// unzipping still sends an error.
			mHandler.sendEmptyMessage(TheMainWebviewActivity.DOWNLOAD_ERROR);
		}
		return null;

	}

	/**
	 * Produces two lowercase hex digits per byte, high nibble first. Masking with 0x0F undoes sign
	 * extension, so byte -1 gives f then f, i.e. ff. Null or empty input gives null.
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = (src[i] >> 4) & 0x0F;
			String hv = Integer.toHexString(v);
			stringBuilder.append(hv);
			hv = Integer.toHexString(src[i] & 0x0F);
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	public boolean verifyDownloadFile(String filePath, String crc) {
		try {
			MessageDigest sig = MessageDigest.getInstance("MD5");
			File file = new File(filePath);
			InputStream signedData = new FileInputStream(file);
			byte[] buffer = new byte[1024 * 4];
			long toRead = file.length();
			int read;
			long soFar = 0;
			try {
				// Reads exactly the length measured up front; an interrupt ends the loop early,
				// leaving the digest over only part of the file.
				while (soFar < toRead && !Thread.interrupted()) {
					read = signedData.read(buffer);
					soFar += read;
					sig.update(buffer, 0, read);
				}
			} finally {
				signedData.close();
			}
			byte[] digest = sig.digest();

			String digestStr = bytesToHexString(digest);
			digestStr = digestStr.toLowerCase();
			// Compares against an MD5 hex string without regard to case; a null crc or any I/O
			// error lands in the catch and returns false.
			return digestStr.equals(crc.toLowerCase());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * String.replace strips every .zip in the name, e.g. site.zip gives filePath/site; a name
	 * without .zip is returned unchanged.
	 */
	public static String downloadPath() {
		if (fileName.endsWith(".zip")) {
			return filePath + "/" + fileName.replace(".zip", "");
		} else {
			return filePath + "/" + fileName.replace(".zip", "");
		}
	}

}
