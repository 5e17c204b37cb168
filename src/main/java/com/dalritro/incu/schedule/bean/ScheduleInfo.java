/*
 * One lesson of a timetable held as strings, with no checks between the fields.
 */
package com.dalritro.incu.schedule.bean;

/**课表中的一节课
 */
public class ScheduleInfo {
	/** 课程名称 */
	private String sname;
	/** 上课地点 */
	private String saddress;
	/** 第几节 */
	private String sorder;
	/** 上课班级 */
	private String sclassdetail;
	/** 任课教师 */
	private String jsmcmx;

	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getSaddress() {
		return saddress;
	}
	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}
	/**
	 * The period is text, not a number, so any numeric use needs the caller to parse it first.
	 */
	public String getSorder() {
		return sorder;
	}
	public void setSorder(String sorder) {
		this.sorder = sorder;
	}
	public String getSclassdetail() {
		return sclassdetail;
	}
	public void setSclassdetail(String sclassdetail) {
		this.sclassdetail = sclassdetail;
	}
	public void setJsmcmx(String jsmcmx) {
		this.jsmcmx = jsmcmx;
	}
}
