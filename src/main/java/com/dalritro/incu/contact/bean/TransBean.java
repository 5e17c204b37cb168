/*
 * Serializable carrier for contact data: the items now viewed, all items, a level map and a
 * version. Setters store the given references and getters return them as stored.
 */
package com.dalritro.incu.contact.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**通讯录数据的传递对象
 * 
 */
public class TransBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**存放当前所查看的元素*/
	private List<SectionListItem> nowData;
	/**存放所有元素*/
	private List<SectionListItem> allData;
	/**持久化数据结构，用于分级显示*/
	private Map<String, String> allLevelInfo ;
	private String version;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public Map<String, String> getAllLevelInfo() {
		return allLevelInfo;
	}
	public void setAllLevelInfo(Map<String, String> allLevelInfo) {
		this.allLevelInfo = allLevelInfo;
	}
	/**
	 * Static accessor that returns the class's fixed serialVersionUID of 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public List<SectionListItem> getNowData() {
		return nowData;
	}
	public void setNowData(List<SectionListItem> nowData) {
		this.nowData = nowData;
	}
	public List<SectionListItem> getAllData() {
		return allData;
	}
	public void setAllData(List<SectionListItem> allData) {
		this.allData = allData;
	}
	
	
	 
}
