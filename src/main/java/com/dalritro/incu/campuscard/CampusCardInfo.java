/*
 * Holds the title of a card's recent transactions together with its DataInfo list.
 */
package com.dalritro.incu.campuscard;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园卡近期交易：标题和交易列表（列表不为null）
 */
public class CampusCardInfo {
	private String title;
	private List<DataInfo> list = new ArrayList<DataInfo>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<DataInfo> getList() {
		return list;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes to it show through getList.
	 */
	public void setList(List<DataInfo> list) {
		this.list = list;
	}
}
