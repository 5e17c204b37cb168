/*
 * Mutable holder for one user's account fields. Every field is a String except a UserFlag and a
 * boolean success flag, each with a plain getter and setter. clone gives a shallow, field-by-field
 * copy.
 */
package com.dalritro.incu.user;

public class UserInfo implements Cloneable {
	private String userName;
	private String lead;
	private String xmfzr;
	private String xm;
	private String dwmc;
	private String rzzgmc;
	private String dwfzr;
	private String message;
	private String password;
	private String key;

	private String cimage;				//用户头像url

	/**
	 * Stays null until setFlag is called.
	 */
	private UserFlag flag;

	private String xslb;
	private String qfje;
	/**
	 * Defaults to false until setSuccess is called.
	 */
	private boolean success;

	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getLead() {
		return lead;
	}

	public void setLead(String lead) {
		this.lead = lead;
	}

	public String getXmfzr() {
		return xmfzr;
	}

	public void setXmfzr(String xmfzr) {
		this.xmfzr = xmfzr;
	}
	
	public UserFlag getFlag() {
		return flag;
	}

	public void setFlag(UserFlag flag) {
		this.flag = flag;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getDwmc() {
		return dwmc;
	}

	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}

	public String getRzzgmc() {
		return rzzgmc;
	}

	public void setRzzgmc(String rzzgmc) {
		this.rzzgmc = rzzgmc;
	}

	public String getDwfzr() {
		return dwfzr;
	}

	public void setDwfzr(String dwfzr) {
		this.dwfzr = dwfzr;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getXslb() {
		return xslb;
	}

	public void setXslb(String xslb) {
		this.xslb = xslb;
	}

	public String getQfje() {
		return qfje;
	}

	public void setQfje(String qfje) {
		this.qfje = qfje;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getCimage() {
		return cimage;
	}

	public void setCimage(String cimage) {
		this.cimage = cimage;
	}

	/**
	 * Object.clone copies each field's value, so the copy shares the same String and UserFlag
	 * objects; since Strings are immutable and UserFlag is an enum, setters on the copy leave the
	 * original unchanged. Because the class implements Cloneable, super.clone does not throw here,
	 * and the catch only satisfies the checked exception.
	 */
	@Override
	public UserInfo clone(){
		UserInfo temp = null;
		try {
			temp = (UserInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return temp;
	}
}
