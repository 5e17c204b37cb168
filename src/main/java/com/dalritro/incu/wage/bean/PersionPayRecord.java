/*
 * Holds one pay record: the mxxmmc text and the xmje amount, which the loader parses from a
 * string.
 */
package com.dalritro.incu.wage.bean;

public class PersionPayRecord {
	private String mxxmmc;
	private Float xmje;
	public String getMxxmmc() {
		return mxxmmc;
	}
	public void setMxxmmc(String mxxmmc) {
		this.mxxmmc = mxxmmc;
	}

	public Float getXmje() {
		return xmje;
	}
	public void setXmje(Float xmje) {
		this.xmje = xmje;
	}
	
	
}
