/*
 * Pairs a SimpleBean with a section label for grouped display; toString delegates to the bean.
 */
package com.dalritro.incu.contact.bean;

import android.util.Log;

/**
 * 装饰com.dalritro.incu.contact.bean.SimpleBean以实现分组显示
 *
 */
public class SectionListItem extends SerializableImpleParent implements Cloneable{

	private static final long serialVersionUID = 7081761603624761441L;
	/** 联系人对象 */
	public SimpleBean item;
	/** 组号 */
	public String section;

	public SectionListItem(SimpleBean item, String section) {
		this.item = item;
		this.section = section;
	}

	public SectionListItem(String name, String phone, String section) {
		// Creates a new bean that holds only the name and phone.
		item = new SimpleBean();
		item.setName(name);
		item.setPhone(phone);
		this.section = section;
	}

	@Override
	public String toString() {
		return item.toString();
	}
	@Override
	public SectionListItem clone() {
		SectionListItem item = null;
		try{
			// Object.clone copies fields shallowly, so the clone shares this item's SimpleBean; if
			// clone failed, null would be returned.
			item = (SectionListItem)super.clone();   //调用clone方法，克隆的核心
		} catch (CloneNotSupportedException e) {
			Log.e("类转换失败SectionListItem", e.getMessage());
		}
		return item;
    }
}
