/*
 * Plain holder for one video's path, size, name, duration and ID.
 */
package com.norrenor.mobile.activity.talk.domain;

public class VideoEntity {
	public String filePath;

	public int size;				// 文件大小
	public String title;			// 文件名，带后缀
	public int duration;			// 播放时长
	public int ID;
}
