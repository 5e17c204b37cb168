/*
 * Plain holder pairing a news article's HTML with the base URL for its relative links, both stored
 * as given.
 */
package com.dalritro.incu.news.sub;

/**
 * 新闻详细内容：content为html内容，serverUrl为其相对地址的基准
 */
public class SubViewInfo {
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
