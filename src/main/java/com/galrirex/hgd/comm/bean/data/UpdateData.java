/*
 * Holds an update-check result: a version code and version name, two description strings, a
 * download address string and an int flag. These are plain fields filled by the six-argument
 * constructor or by setters, with no parsing.
 */
package com.galrirex.hgd.comm.bean.data;

/**
 * 返回的版本检测更新数据
 */
public class UpdateData {

	/**
	 * softVersion is a String, so comparing it with an installed version needs explicit parsing.
	 * Plain string order puts "10" before "9".
	 */
	private String		softVersion;
	private String		softVersionName;
	private String		softDesc;
	private String		softDownloadUrl;
	/**
	 * flag is stored unchecked; no values for it are defined in this class.
	 */
	private int			flag;
	private String		description;//描述
	
	
	public UpdateData() {
		super();
	}

	/**
	 * softDesc and description are separate fields. softDesc is the third argument and description
	 * the last.
	 */
	public UpdateData(String softVersion, String softVersionName, String softDesc, String softDownloadUrl, int flag, String description) {
		super();
		this.softVersion = softVersion;
		this.softVersionName = softVersionName;
		this.softDesc = softDesc;
		this.softDownloadUrl = softDownloadUrl;
		this.flag = flag;
		this.description = description;
	}
	
	public String getSoftVersion() {
		return softVersion;
	}
	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}
	public String getSoftVersionName() {
		return softVersionName;
	}
	public void setSoftVersionName(String softVersionName) {
		this.softVersionName = softVersionName;
	}
	public String getSoftDesc() {
		return softDesc;
	}
	public void setSoftDesc(String softDesc) {
		this.softDesc = softDesc;
	}
	public String getSoftDownloadUrl() {
		return softDownloadUrl;
	}
	public void setSoftDownloadUrl(String softDownloadUrl) {
		this.softDownloadUrl = softDownloadUrl;
	}
	
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
}
