/*
 * Holds one notice's four string fields. The list request fills fbh, fbrq and xxbt, while the
 * content request fills fbh, fbrq and xxnr.
 */
package com.dalritro.incu.inform;

public class InformInfo {

	/**
	 * 通知公告信息：发布日期
	 */
	private String fbrq;

	/**
	 * 通知公告信息：标题
	 */
	private String xxbt;

	/**
	 * 通知公告信息：唯一标志符
	 */
	private String fbh;

	/**
	 * 通知公告信息：内容
	 */
	private String xxnr;

	public String getXxnr() {
		return xxnr;
	}

	public void setXxnr(String xxnr) {
		this.xxnr = xxnr;
	}

	public String getFbh() {
		return fbh;
	}

	public void setFbh(String fbh) {
		this.fbh = fbh;
	}

	public String getXxbt() {
		return xxbt;
	}

	public void setXxbt(String xxbt) {
		this.xxbt = xxbt;
	}

	public String getFbrq() {
		return fbrq;
	}

	public void setFbrq(String fbrq) {
		this.fbrq = fbrq;
	}

}
