/*
 * One expense record held as three strings. The amount stays text, so any number parsing or
 * formatting happens in the caller.
 */
package com.dalritro.incu.pay.sub;

/**
 * 经费明细的一笔：凭证摘要(pzzy)、日期(scrq)、金额(fsje)
 */
public class PaySubData {

	private String pz;
	private String rq;
	private String je;

	public String getPz() {
		return pz;
	}

	public void setPz(String pz) {
		this.pz = pz;
	}

	public String getRq() {
		return rq;
	}

	public void setRq(String rq) {
		this.rq = rq;
	}

	public String getJe() {
		return je;
	}

	public void setJe(String je) {
		this.je = je;
	}
}
