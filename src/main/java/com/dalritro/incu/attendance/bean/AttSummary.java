/*
 * Plain holder for one month's four attendance totals. Each total is kept as the string it was set
 * with; nothing is parsed, validated or defaulted, so an unset count reads back as null.
 */
package com.dalritro.incu.attendance.bean;

/**一个月的考勤统计
 */
public class AttSummary {
	/** 交通补贴天数 */
	private String jtbts;
	/** 迟到次数 */
	private String cds;
	/** 全勤天数 */
	private String qqs;
	/** 误餐天数 */
	private String wcs;

	public String getJtbts() {
		return jtbts;
	}
	public void setJtbts(String jtbts) {
		this.jtbts = jtbts;
	}
	public String getCds() {
		return cds;
	}
	public void setCds(String cds) {
		this.cds = cds;
	}
	public String getQqs() {
		return qqs;
	}
	public void setQqs(String qqs) {
		this.qqs = qqs;
	}
	public String getWcs() {
		return wcs;
	}
	public void setWcs(String wcs) {
		this.wcs = wcs;
	}
}
