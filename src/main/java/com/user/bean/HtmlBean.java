/*
 * Plain holder for a web page summary: three text fields with no checks, each null until set.
 */
package com.user.bean;

/**
 * 网页摘要: title, first image and description.
 */
public class HtmlBean {

	private String title;
	private String image;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
