/*
 * Plain holder for one unread-mail or to-do entry from the OA system. It holds text fields as
 * strings, a numeric read mark and a list of AttachmentInfo. Setters store values as given, and
 * nothing is validated or defaulted.
 */
package com.dalritro.incu.oa;

import java.util.List;

/**
 * 个人信息（未读邮件和待办事宜）
 */
public class OaPrivateInfo {

	private String content;
	private String title;
	private String source;
	private String type;
	/**
	 * An int, so it reads 0 until set.
	 */
	private int readMark;
	/**
	 * Creation time as text; no date parsing happens here.
	 */
	private String created;
	private String flowName;
	private String nodeName;
	/**
	 * Size is kept as text, not a number, exactly as set.
	 */
	private String docSize;
	private String url;
	private String day;
	/**
	 * Null until setList; the given list is stored itself, so callers share it.
	 */
	private List<AttachmentInfo> list;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getReadMark() {
		return readMark;
	}

	public void setReadMark(int readMark) {
		this.readMark = readMark;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getDocSize() {
		return docSize;
	}

	public void setDocSize(String docSize) {
		this.docSize = docSize;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public List<AttachmentInfo> getList() {
		return list;
	}

	public void setList(List<AttachmentInfo> list) {
		this.list = list;
	}
}
