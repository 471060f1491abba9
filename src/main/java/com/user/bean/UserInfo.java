/*
 * Plain holder for a chat user's profile: eight text fields and two lists of strings, all null
 * until set. No field is checked or derived from another.
 */
package com.user.bean;

import java.util.List;

/**
 * 聊天用户的资料: what GetUserDetialInfo answers.
 */
public class UserInfo {

	private String nickName;
	private String userName;
	private String address;
	private String shopNotice;
	private String tel;
	private String shopUrl;
	private String userCard;
	private String shopNumber;
	private List<String> iconList;
	private List<String> urlList;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getShopNotice() {
		return shopNotice;
	}

	public void setShopNotice(String shopNotice) {
		this.shopNotice = shopNotice;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public String getUserCard() {
		return userCard;
	}

	public void setUserCard(String userCard) {
		this.userCard = userCard;
	}

	public String getShopNumber() {
		return shopNumber;
	}

	public void setShopNumber(String shopNumber) {
		this.shopNumber = shopNumber;
	}

	/**
	 * Returns the same list object that was set, not a copy, so changes made through either
	 * reference show in both; the same holds for urlList.
	 */
	public List<String> getIconList() {
		return iconList;
	}

	public void setIconList(List<String> iconList) {
		this.iconList = iconList;
	}

	public List<String> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<String> urlList) {
		this.urlList = urlList;
	}
}
