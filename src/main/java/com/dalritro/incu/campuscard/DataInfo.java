/*
 * Holds one transaction row as six strings, each filled by CampusCardListJSONLoader from the JSON
 * key of the same name. The adapter displays wxjyrq, jyje, jykmmc and ywbmmc, while kye and xgh
 * are stored but not shown by it.
 */
package com.dalritro.incu.campuscard;

public class DataInfo {
	private String jyje;
	private String jykmmc;
	private String kye;
	private String wxjyrq;
	private String xgh;
	private String ywbmmc;
	public String getJyje() {
		return jyje;
	}
	public void setJyje(String jyje) {
		this.jyje = jyje;
	}
	public String getJykmmc() {
		return jykmmc;
	}
	public void setJykmmc(String jykmmc) {
		this.jykmmc = jykmmc;
	}
	public String getKye() {
		return kye;
	}
	public void setKye(String kye) {
		this.kye = kye;
	}
	public String getWxjyrq() {
		return wxjyrq;
	}
	public void setWxjyrq(String wxjyrq) {
		this.wxjyrq = wxjyrq;
	}
	public String getXgh() {
		return xgh;
	}
	public void setXgh(String xgh) {
		this.xgh = xgh;
	}
	public String getYwbmmc() {
		return ywbmmc;
	}
	public void setYwbmmc(String ywbmmc) {
		this.ywbmmc = ywbmmc;
	}
	
}
