package com.dalritro.incu.research.sub;

/**
 * 科研详细内容：content为html正文，serverUrl为其相对地址的基准
 */
public class ResearchSubInfo {
	private String content;
	private String serverUrl;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
}
