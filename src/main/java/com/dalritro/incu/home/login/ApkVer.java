/*
 * Holder for the version reply: GetVersionJSONData fills verCode and verName, sets verCode to -1
 * when parsing fails, and never sets apkName.
 */
package com.dalritro.incu.home.login;

public class ApkVer {

	private String verName;
	private String apkName;
	private Integer verCode;

	public String getVerName() {
		return verName;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

	public String getApkName() {
		return apkName;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public Integer getVerCode() {
		return verCode;
	}

	public void setVerCode(Integer verCode) {
		this.verCode = verCode;
	}

}
