/*
 * Holds one building entry as three strings. jxlmc and roomCount are displayed, and all three are
 * passed as extras when the row is tapped.
 */
package com.dalritro.incu.classroom;

public class ClassroomInfo {
	private String jxlh;
	private String jxlmc;
	private String roomCount;
	public String getJxlh() {
		return jxlh;
	}
	public void setJxlh(String jxlh) {
		this.jxlh = jxlh;
	}
	public String getJxlmc() {
		return jxlmc;
	}
	public void setJxlmc(String jxlmc) {
		this.jxlmc = jxlmc;
	}
	public String getRoomCount() {
		return roomCount;
	}
	public void setRoomCount(String roomCount) {
		this.roomCount = roomCount;
	}
	

}
