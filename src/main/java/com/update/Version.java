/*
 * Plain holder for version data with no checks. getCurrentVersion fills only code and name,
 * leaving url null, force false and isLoginOut 0.
 */
package com.update;

/**
 * 版本信息: what the version check answers, or the installed version.
 */
public class Version {

	private String code;
	private String name;
	private String url;
	private boolean force;
	/**
	 * Kept as an int, unlike force; this class gives its values no meaning.
	 */
	private int isLoginOut;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isForce() {
		return force;
	}

	public void setForce(boolean force) {
		this.force = force;
	}

	public int getIsLoginOut() {
		return isLoginOut;
	}

	public void setIsLoginOut(int isLoginOut) {
		this.isLoginOut = isLoginOut;
	}
}
