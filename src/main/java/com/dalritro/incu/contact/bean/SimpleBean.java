/*
 * One contact or directory entry: a name, a phone, the unit hierarchy, a title, office, home and
 * mobile numbers, all as strings, plus a flag marking a unit. Every accessor stores and returns
 * values as given, with no checks or defaults. clone is the only logic.
 */
package com.dalritro.incu.contact.bean;

import android.util.Log;

/**通讯录、黄页的一条记录（人员或单位），未设置的字段为null
 *
 */
public class SimpleBean extends SerializableImpleParent implements Cloneable{

	/**
	 * Fixed version id, so serialized entries stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/** 名称 */
	private String name;
	/** 电话 */
	private String phone;
	/** 所属单位 */
	private String unit;
	/** 地址 */
	private String address;
	/** 一级单位 */
	private String wxdwlb;
	/** 二级单位 */
	private String yjdwmc;
	/** 三级单位 */
	private String ejdwmc;
	/** 职务 */
	private String wxzw;
	/** 办公电话区号 */
	private String bgdhqh;
	/** 办公电话 */
	private String bgdh;
	/** 住宅电话区号 */
	private String zzdhqh;
	/** 住宅电话 */
	private String zzdh;
	/** 手机号码 */
	private String sjhm;
	/** 是否为单位（非叶子） */
	private boolean notLeaf;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getWxdwlb() {
		return wxdwlb;
	}
	public void setWxdwlb(String wxdwlb) {
		this.wxdwlb = wxdwlb;
	}
	public String getYjdwmc() {
		return yjdwmc;
	}
	public void setYjdwmc(String yjdwmc) {
		this.yjdwmc = yjdwmc;
	}
	public String getEjdwmc() {
		return ejdwmc;
	}
	public void setEjdwmc(String ejdwmc) {
		this.ejdwmc = ejdwmc;
	}
	public String getWxzw() {
		return wxzw;
	}
	public void setWxzw(String wxzw) {
		this.wxzw = wxzw;
	}
	public String getBgdhqh() {
		return bgdhqh;
	}
	public void setBgdhqh(String bgdhqh) {
		this.bgdhqh = bgdhqh;
	}
	public String getBgdh() {
		return bgdh;
	}
	public void setBgdh(String bgdh) {
		this.bgdh = bgdh;
	}
	public String getZzdhqh() {
		return zzdhqh;
	}
	public void setZzdhqh(String zzdhqh) {
		this.zzdhqh = zzdhqh;
	}
	public String getZzdh() {
		return zzdh;
	}
	public void setZzdh(String zzdh) {
		this.zzdh = zzdh;
	}
	public String getSjhm() {
		return sjhm;
	}
	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}
	/**
	 * False unless set, so an entry counts as a person by default.
	 */
	public boolean isNotLeaf() {
		return notLeaf;
	}
	public void setNotLeaf(boolean notLeaf) {
		this.notLeaf = notLeaf;
	}
	/**复制一份，修改副本时列表中的记录保持原样*/
	@Override
	public SimpleBean clone() {
		SimpleBean bean = null;
		try{
			// Object.clone copies each field, and strings are immutable, so the copy needs no
			// deeper cloning.
			bean = (SimpleBean)super.clone();
		} catch (CloneNotSupportedException e) {
			// On failure the message is logged and null returned, so callers get either a full
			// copy or null.
			Log.e("类转换失败SimpleBean", e.getMessage());
		}
		return bean;
	}
}
