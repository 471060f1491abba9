/*
 * Provides file helpers rooted at the external storage directory. Many methods build a File by
 * putting PATH in front of a name the caller gives, then create, size, copy, rename or delete it.
 * Bitmaps are saved as JPEG under the "mircoshop" folder, which initDir and saveFile create if it
 * is absent. Byte counts from getFolderSize or from a file stream become short strings through
 * FormetFileSize. Most errors are caught and printed, and the method returns false, a zero-size
 * string or a partial result instead; moveFile passes IOException to its caller.
 */
package com.norrenor.mobile.until;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;

public class FileUtils {

	/**
	 * Read once when the class loads, so every path built here uses the storage root as it was at
	 * that moment.
	 */
	public final static String PATH = Environment.getExternalStorageDirectory().getPath();

	/**
	 * Same value as PATH, so the "temp" directory is the storage root itself.
	 */
	public final static String DOWNLOAD_TEMP_PATH = PATH;

	/**
	 * 初始化工作目录
	 */
	public static void initDir(){
		// mkdir creates only the last level and returns false without throwing when it cannot.
		File dirFile = new File(PATH + "/mircoshop/");
		if(!dirFile.exists()){
			dirFile.mkdir();
		}
	}

	/**
	 * 初始化新的工作目录
	 * @param dirPath
	 */
	public static void initNewDir(String dirPath){
		// The doubled slash between "mircoshop" and dirPath is collapsed when java.io.File
		// normalizes the path. Because mkdir creates one level only, "mircoshop" must already
		// exist, for example after initDir.
		File dirFile = new File(DOWNLOAD_TEMP_PATH + "/mircoshop/" +  "/" + dirPath);
		if(!dirFile.exists()){
			dirFile.mkdir();
		}

	}

	/**
	 * 写图片文件到SD卡
	 */
	public static boolean saveFile(Bitmap bm, String filename) {

		// Becomes true only if no exception is thrown up to and including compress; a null bitmap
		// throws a NullPointerException and leaves it false.
		boolean saved = false;
		BufferedOutputStream bos = null;
		try {
			File dirFile = new File(PATH + "/mircoshop/");
			//目录不存在的情况下，创建目录
			if(!dirFile.exists()){
				dirFile.mkdir();
			}

			// filename is relative to the mircoshop folder, for example "a.jpg" gives
			// PATH/mircoshop/a.jpg.
			File myCaptureFile = new File(PATH + "/mircoshop/" + filename);
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			saved = true;

		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			// Flush and close run in finally so the stream is released even when compress threw.
			try {
				if(bos != null){
					bos.flush();
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return saved;

	}

	/**
	 * Any exception, such as listFiles returning null for a missing folder, becomes
	 * FormetFileSize(0), which is "0B".
	 */
	public static String getOfflineFolder(String filepath) {
		String foldersize;
		try {
			File f = new File(PATH + "/" + filepath);
			foldersize=FormetFileSize(getFolderSize(f));

		} catch (Exception e) {
			foldersize = FormetFileSize(0);
		}
		return foldersize;
	}
	private static long getFolderSize(java.io.File file)throws Exception{
		long size = 0;
		// listFiles returns null for a non-directory or an unreadable one, and the loop then
		// throws; getOfflineFolder catches that. Directories add only the sizes of the files
		// nested in them.
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++){
			if (fileList[i].isDirectory()){
				size = size + getFolderSize(fileList[i]);
			}else{
				size = size + fileList[i].length();
			}
		}
		return size;
	}

	public static String getFileSizes(String filepath) {
		String fileS = "";
		FileInputStream fis=null;
		try {
			File f = new File(PATH + "/" + filepath);
			// A missing file is created empty as a side effect and reported as "0B".
			if (f.exists()) {
				fis = new FileInputStream(f);
				// For a freshly opened local file, available() is the number of bytes left to
				// read, which is the whole length, held in an int.
				fileS=FormetFileSize(fis.available());
			} else {
				f.createNewFile();
				fileS=FormetFileSize(0);
			}
		} catch (Exception e) {
			fileS = FormetFileSize(0);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileS;
	}

	/**
	 * Sizes below 7168 bytes all give "0B". For example, 8192 gives 8192/1024 = 8, printed
	 * "8.00K", and 1572864 gives 1.5, printed "1.50M". The "#.00" pattern always prints two
	 * decimals.
	 */
	public static String FormetFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 7*1024) {
			fileSizeString="0B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	public static void initDownloadTempDir() {
		// Points at DOWNLOAD_TEMP_PATH, which equals PATH and usually exists already.
		File dirFile = new File(DOWNLOAD_TEMP_PATH);
		if(!dirFile.exists()){
			dirFile.mkdir();
		}
	}

	public static String getName(String path){
		String fileName = null;

		// A null or empty path gives null, and a path with no slash gives "" rather than the whole
		// string. For example, "a/b.jpg" gives "b.jpg" and "/dir/" gives "".
		if(path != null && !"".equals(path)){
			int index = path.lastIndexOf("/");
			if(index != -1){
				fileName = path.substring(index+1);
			}else{
				fileName = "";
			}
		}


		return fileName;
	}

	/**
	 * 重命名文件
	 * @param oldPath
	 * @param newPath
	 */
	public static void reName(String oldPath, String newPath){

		if(oldPath != null && !"".equals(oldPath)){
			File oldFile = new File(oldPath);
			// The boolean result of renameTo is discarded. A null newPath makes the File
			// constructor throw NullPointerException.
			oldFile.renameTo(new File(newPath));
		}

	}

	/**
	 * This copies only. The source stays and the target is overwritten. Errors while opening,
	 * reading or writing propagate, and both streams are closed.
	 */
	public static void moveFile(String FromPath, String ToPath) throws IOException {
		File fromPathFile = new File(FromPath);
		// new never yields null, so only the exists check matters here. A missing source returns
		// without creating or touching the target.
		if (fromPathFile == null || !(fromPathFile.exists())){
			return;
		}
		// Opened before the try, so if this throws there is nothing to close. If opening the
		// target fails, finally still closes this reader.
		BufferedInputStream reader = new BufferedInputStream(new FileInputStream(fromPathFile));
		BufferedOutputStream writer = null;
		try {
			writer = new BufferedOutputStream(new FileOutputStream(ToPath, false));
			byte[] buff = new byte[8192];
			int numChars;
			// read returns -1 at the end of the source, and only numChars bytes are written each
			// pass, so a short last chunk is copied exactly.
			while ( (numChars = reader.read(buff, 0, buff.length) ) != -1) {
				writer.write(buff, 0, numChars);
			}
			writer.flush();
		} catch( IOException ex ) {
			// 复制失败交给调用者，流在 finally 中关闭
			throw ex;
		} finally {
			if (reader != null){
				try{
					if (writer != null) {
						writer.close();
					}
					reader.close();
				}catch(IOException ex){
					ex.printStackTrace();
				}
			}
		}

	}

	public static String getPath(){
		return PATH;
	}

	/**
	 * 获得文件路径
	 * @param fileType
	 * @return
	 */
	public static String newFileName(String fileType){
		// The name is the current time in milliseconds plus the type, so two calls in the same
		// millisecond return the same path.
		return  PATH + "/" + System.currentTimeMillis() + "." + fileType;
	}

	/**
	 * 删除文件或者文件夹下文件
	 * @param fileName
	 * @return
	 */
	public static boolean deleteFile(String fileName){
		boolean flag = false;
		// fileName is appended to PATH with no separator, so callers pass a leading "/".
		File f = new File(PATH + fileName);
		if(f.exists()){
			if(f.isFile()){
				f.delete();
				// true means the file was found, not that it was removed, because the result of
				// delete is ignored.
				flag = true;
			}else{
				// A directory's entries are deleted but the directory itself stays. An empty
				// directory returns false.
				if(f.isDirectory()){
					String[] filelist = f.list();
					for(int i =0; i< filelist.length; i++){

						// deleteFile 自身会加上 PATH 前缀
						deleteFile(fileName+filelist[i]);
						flag = true;
					}


				}

			}
		}
		return flag;
	}

	/**
	 * 新建文件
	 * @param fileName
	 * @return
	 */
	public static boolean newFile(String fileName){
		boolean flag = false;
		File f = new File(fileName);
		if(!f.exists()){
			try {
				// Reports false for an existing file and for a failed create.
				flag= f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return flag;
	}

	public static String getExtension(String fileName){
		// Uses the first dot, so "a.tar.gz" gives "tar.gz". With no dot the index is -1 and the
		// whole name is returned.
		int length = fileName.indexOf(".");
		return fileName.substring(length+1);
	}

	public static boolean isFileExists(String fileName){
		File f = new File(PATH + fileName);
		// Returns true only for a directory at PATH+fileName; a regular file gives false.
		return f.isDirectory();
	}

	public static boolean isExists(String fileName){
		File f = new File(fileName);
		// A zero-length file is deleted here, so the recheck below reports false for it.
		if(f.exists() && f.length() == 0){
			f.delete();
		}
		return f.exists();
	}

	/**
	 * 获得文件路径
	 * @param filePath
	 * @return
	 */	
	public static String newFileName(String filePath, String fileType){
		// For example, ("img/a", "png") gives PATH/img/a.png.
		return  PATH + "/" + filePath + "." + fileType;
	}

	/**
	 * 获得SD卡
	 * @return
	 */
	public static boolean checkSDcard() {
		// A read-only mount has a different state string, so it returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获得SD卡存储空间
	 * @return
	 */
	public static boolean getAvailableStore(){
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());  

		long blocSize = statFs.getBlockSize();  
		long totalBlocks = statFs.getBlockCount(); 
		long availaBlock = statFs.getAvailableBlocks(); 

		// blocSize is a long, so the products are computed in long.
		long total = totalBlocks*blocSize;  
		long availableSpare = availaBlock*blocSize;  

		// Integer division truncates. With 1000 blocks in total, 95 free gives 9 and returns
		// false, while 100 free gives 10 and returns true. A total of zero throws
		// ArithmeticException.
		if(100L*availableSpare/total < 10){
			return false;
		}else{
			return true;
		}
	}

	public static HashMap<String, String> load(InputStream inputStream) { 
		HashMap<String, String> appMap = new HashMap<String, String>();  
		DataInputStream bis = new DataInputStream(inputStream); 
		try { 
			String basicURL; 
			do { 
				// readLine turns each byte into one char, so the line is turned back into its
				// bytes with ISO-8859-1 and decoded again as UTF-8.
				basicURL = bis.readLine(); 
				if (basicURL != null) { 
					basicURL = new String(basicURL.trim().getBytes("ISO-8859-1"), "UTF-8"); 
					// Only the first two pieces are kept: "a:b:c" maps "a" to "b". A line with no
					// colon, or an empty line, has no second piece, so the access throws and the
					// Throwable catch returns what was read so far.
					String[] appInfo = basicURL.split(":"); 
					appMap.put(appInfo[0], appInfo[1]); 
				} 
			} while ((basicURL != null) && (!"".equals(basicURL))); 
			bis.readLine(); 
		} catch (IOException e1) { 
			e1.printStackTrace(); 
		} catch (Throwable e) { 
			// 格式错误的行：返回已读取的内容
		}
		return appMap; 
	}

	public static void deleteFolder(String folder){
		try {
			// Deletes the folder under PATH, children first.
			deleteFolderFile(PATH+"/"+folder,true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	 private static void deleteFolderFile(String filePath, boolean deleteThisPath) throws IOException { 
		 File file = new File(filePath); 
		 if (file.isDirectory()) {
			 File files[] = file.listFiles(); 
			 for (int i = 0; i < files.length; i++) { 
				 // Children go first so that the directory is empty when its own delete is tried.
				 deleteFolderFile(files[i].getAbsolutePath(), true); 
			 }
		 }
		 if (deleteThisPath) { 
			 if (!file.isDirectory()) {
				 file.delete();
			 } else {
				 // The directory is removed only if it is now empty, so a child that could not be
				 // deleted keeps its parent.
				 if (file.listFiles().length == 0) {
					 file.delete();
				 }
			 }
		 }
	 }
}
