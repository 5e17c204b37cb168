/*
 * Holds one internal notice as a plain bean. Each field is set and read through its own accessor
 * pair, with no checks or conversion, so every value stays exactly as the caller gave it.
 */
package com.dalritro.incu.oa;

import java.util.List;

/**
 * 内部公告（公共公文）
 */
public class OaPublicInfo {

	private String content;
	private String type;
	private String title;
	private String creator;
	/**
	 * The creation time is kept as text and never parsed, so its format is whatever the setter was
	 * given.
	 */
	private String created;
	private String url;
	private String createDept;
	/**
	 * This is a primitive int, so an unset value reads as 0 rather than null.
	 */
	private int isTop;
	/**
	 * The setter keeps the caller's own list object and the getter returns that same object, so
	 * changes on either side are shared. It stays null until it is set.
	 */
	private List<AttachmentInfo> list;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreateDept() {
		return createDept;
	}

	public void setCreateDept(String createDept) {
		this.createDept = createDept;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public List<AttachmentInfo> getList() {
		return list;
	}

	public void setList(List<AttachmentInfo> list) {
		this.list = list;
	}
}
