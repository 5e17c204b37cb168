/*
 * Plain holder for one attendance entry's name and time, both strings stored as given and null
 * until set.
 */
package com.dalritro.incu.attendance.bean;

/**一条考勤记录
 */
public class Attdetail {
	/** 考勤名称 */
	private String mc;
	/** 考勤时间 */
	private String date;

	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
