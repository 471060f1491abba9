/*
 * Packs a single file or a directory tree into a zip archive, and unpacks an archive into a
 * directory. zip opens the output stream and hands each top-level item to the recursive helper.
 * The helper writes one entry per regular file, using a path prefix built from the directory names
 * below the source. unzip walks the archive's entries, creating directories and copying each
 * file's bytes. Both print I/O errors and propagate them as IOException.
 */
package com.norrenor.mobile.until;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

	/**
	 * 压缩文件目录
	 *@param zipFilePath 压缩前文件路径+文件名（也可能是文件夹）  eg:d:/weblogic
	 *@param outpurFilePath 压缩后文件路径+文件名	eg:d:/weblogic/test.zip
	 *@throws IOException  
	 */
	public static void zip(String zipFilePath,String outpurFilePath) throws IOException{
		// Kept null until opened so the finally block can tell whether there is a stream to close.
		FileOutputStream fos = null;
		ZipOutputStream zos = null;

		File outFile = new File(outpurFilePath);
		File zipFile = new File(zipFilePath);
		

		try {
			fos = new FileOutputStream(outFile);
			zos = new ZipOutputStream(fos);
			//文件还是文件夹
			if(zipFile.isFile()){	
				// A single file becomes one entry named after the file alone, with no directory
				// part.
				zipFileOrDirectory(zos, zipFile, "", outFile);	
			}else{
				// For a directory source, its children get an empty prefix, so the directory's own
				// name never appears in entry names. Zipping d:/weblogic that holds sub/a.txt
				// yields the entry "sub/a.txt".
				File[]  sourceFiles = zipFile.listFiles();	
				for (int i = 0; i < sourceFiles.length; i++) {
						zipFileOrDirectory(zos, sourceFiles[i], "", outFile);
				}
			}	

		}catch(IOException e){
			e.printStackTrace();
			// The stack trace is printed, but the exception still reaches the caller.
			throw e;
		}finally{
			if(zos!=null){
				try {
					// Closing the ZipOutputStream writes the central directory and also closes
					// fos. A failure there leaves no valid archive, so it is thrown too.
					zos.close();
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
		}
	}

	//递归压缩一个文件或者文件夹，正在写的压缩包自己除外
	private static void zipFileOrDirectory(ZipOutputStream zos,File srcFile,String curPath,File outFile) throws IOException{
		// Skips the archive that is being written. This matters when the output path lies inside
		// the source tree, as with d:/weblogic/test.zip inside d:/weblogic; without the check, the
		// helper would read its own growing output.
		if (srcFile.getAbsoluteFile().equals(outFile.getAbsoluteFile())) {
			return;
		}
		FileInputStream fis = null;
		try {
			//文件夹，继续递归遍历
			if(srcFile.isDirectory()){
				File[] files = srcFile.listFiles();
				for (int i = 0; i < files.length; i++) {
					// The prefix grows by one directory name per level, so a file two levels down
					// gets "a/b/". Directories themselves get no entry, so empty directories are
					// left out of the archive.
					zipFileOrDirectory(zos, files[i], curPath+srcFile.getName()+"/", outFile);
				}
			}else{							
				byte[] bufs = new byte[1024*4];
				fis = new FileInputStream(srcFile);
				// The entry name is the accumulated prefix plus the file name, e.g. "sub/a.txt".
				ZipEntry zipEntry = new ZipEntry(curPath+srcFile.getName());
				// The entry must be opened before any bytes are written, and closed before the
				// next putNextEntry call.
				zos.putNextEntry(zipEntry);
				// copy文件到zip输出流中
				int len = -1;
				while((len = fis.read(bufs)) != -1){
					zos.write(bufs, 0, len);
				}
				zos.closeEntry();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			if(fis!=null){
				try {
					// A failure to close the input is only logged, so it does not abort an archive
					// that was otherwise written.
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}	
			}
		}	
	}

	/**
	 * 
	 * @param zipFileNamePath 待解压的zip文件路径
	 * @param outputFilePath 解压输出目录
	 * @throws IOException
	 */
	public static void unzip(String zipFileNamePath, String outputFilePath)
			throws IOException {
		ZipFile zipFile = null;
		
		try {
			zipFile = new ZipFile(zipFileNamePath);
			Enumeration<?> emu = zipFile.entries();
			
			//指定目录没有，则创建
			File file = new File(outputFilePath);
			// mkdirs creates any missing parents and does nothing if the directory already exists.
			file.mkdirs();
			while (emu.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) emu.nextElement();
				String targetUnZipFileName = entry.getName();
				// 跳过会解压到输出目录之外的条目
				File target = new File(outputFilePath + File.separator + targetUnZipFileName);
				// Canonical paths resolve ".." parts. An entry "../x.txt" under output /out
				// resolves to /x.txt, which does not start with "/out/", so it is skipped. An
				// entry resolving to /out itself is skipped as well.
				if (!target.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
					continue;
				}
				// 文件夹
				if (entry.isDirectory()) {
					String name = entry.getName();
				
					// Directory entry names end in a slash; it is dropped so "img/" becomes the
					// directory "img".
					name = name.substring(0, name.length() - 1);
					File f = new File(outputFilePath + File.separator + name);
					f.mkdirs();
				}else{
					// Parent directories are created for names using either separator, so the
					// FileOutputStream below can open the file even when no directory entry for it
					// came earlier.
					int lastSlashIndex = targetUnZipFileName.lastIndexOf("\\");
					if(lastSlashIndex!=-1){
						File temp = new File(outputFilePath + File.separator + targetUnZipFileName.substring(0, lastSlashIndex));
						temp.mkdirs();
					}
					lastSlashIndex = targetUnZipFileName.lastIndexOf("/");
					if(lastSlashIndex!=-1){
						File temp = new File(outputFilePath + File.separator + targetUnZipFileName.substring(0, lastSlashIndex));
						temp.mkdirs();
					}
					
					InputStream in = null;
					FileOutputStream out = null;
					try {

						File f = new File(outputFilePath +File.separator + entry.getName());	
						in = zipFile.getInputStream(entry);
						out = new FileOutputStream(f);

						byte[] by = new byte[1024];
						int c;
						while ((c = in.read(by)) != -1) {
							out.write(by, 0, c);
						}
						// Both streams are closed in the finally block whether or not the copy
						// succeeds; close failures are ignored.
						out.flush();

					} catch (IOException e) {
						e.printStackTrace();
						throw new IOException("解压失败：" + e.toString()); 
					}finally{
						// 关闭流
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
							}
						}
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
							}
						}
					}
				}
			}
		}catch (IOException e) {
			e.printStackTrace();
			throw new IOException("解压失败：" + e.toString());
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
