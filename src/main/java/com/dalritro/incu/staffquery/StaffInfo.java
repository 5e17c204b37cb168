/*
 * Plain holder for one staff record's eight string fields, filled through setters or rebuilt from
 * a Parcel so it can pass between Android components. writeToParcel writes the fields in a fixed
 * order and the Parcel constructor reads them back in that same order. CREATOR is the hook Android
 * uses to call that constructor.
 */
package com.dalritro.incu.staffquery;

import android.os.Parcel;
import android.os.Parcelable;

public class StaffInfo implements Parcelable{
	public static final String KEY = "StaffInfo";
	public static final String KEYSEC = "StaffInfoSec";
	
	private String gh;
	private String xm;
	private String csrq;
	private String titles;
	private String sex;
	private String eLevel;
	private String eBackground;
	private String dwmc;
	
	public String getGh() {
		return gh;
	}
	public void setGh(String gh) {
		this.gh = gh;
	}
	
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	
	public String getCsrq() {
		return csrq;
	}
	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}
	
	public String getTitles() {
		return titles;
	}
	public void setTitles(String titles) {
		this.titles = titles;
	}
	
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public String geteLevel() {
		return eLevel;
	}
	public void seteLevel(String eLevel) {
		this.eLevel = eLevel;
	}
	public String geteBackground() {
		return eBackground;
	}
	public void seteBackground(String eBackground) {
		this.eBackground = eBackground;
	}
	
	public String getDwmc() {
		return dwmc;
	}
	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}
	/**
	 * Must read in exactly the order writeToParcel writes; since all eight are strings, swapping
	 * two lines would silently move one field's value into another.
	 */
	public StaffInfo(Parcel in){
		gh = in.readString();
		xm = in.readString();
		csrq = in.readString();
		titles = in.readString();
		sex = in.readString();
		eLevel = in.readString();
		eBackground = in.readString();
		dwmc = in.readString();
	}
	
	public StaffInfo(){
	}

	/**
	 * Required static factory for Parcelable; newArray only allocates, leaving each slot null.
	 */
	public static final Creator<StaffInfo> CREATOR = new Creator<StaffInfo>(){

		@Override
		public StaffInfo createFromParcel(Parcel source) {
			return new StaffInfo(source);
		}

		@Override
		public StaffInfo[] newArray(int size) {
			return new StaffInfo[size];
		}
		
	};
	@Override
	public int describeContents() {
		// Zero: the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(gh);
		dest.writeString(xm);
		dest.writeString(csrq);
		dest.writeString(titles);
		dest.writeString(sex);
		dest.writeString(eLevel);
		dest.writeString(eBackground);
		dest.writeString(dwmc);
	}
}
