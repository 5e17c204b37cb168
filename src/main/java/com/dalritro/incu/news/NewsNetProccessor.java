/*
 * Builds the list and detail endpoint URLs and delegates fetching and parsing to two JSON loaders
 * that share the inherited net resource. Both getters attach the same server base URL: the list
 * loader uses it to make image paths absolute, and the detail result carries it on to the screen
 * that shows the content.
 */
package com.dalritro.incu.news;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;
import com.dalritro.incu.news.List.NewsInfo;
import com.dalritro.incu.news.List.NewsListJSONLoader;
import com.dalritro.incu.news.sub.NewsSubJSONLoader;
import com.dalritro.incu.news.sub.SubViewInfo;

import java.util.List;

public class NewsNetProccessor extends AbsNetProccessor {
	private NewsListJSONLoader listJSONData;
	private NewsSubJSONLoader objectJSONData;
	
	public NewsNetProccessor() {
		super();
		listJSONData = new NewsListJSONLoader(net);
		objectJSONData = new NewsSubJSONLoader(net);
	}
	
	/**
	 * start is a zero-based item offset and count is the page size, so (10, 10) requests the
	 * second page of ten.
	 */
	private String buildListUrl(int start,int count){
		return  "http://campus.example:880/app/commonsAction/queryNewNews.json?start=" + start + "&size=" + count;
	}

	public List<NewsInfo> getListData(int start, int count) throws JSONValidatorException {
		String url = this.buildListUrl(start, count);
		
		List<NewsInfo> listData = listJSONData.getData("http://campus.example:880",url);
		// The loader returns null when the response is not a JSON array, and that null becomes a
		// JSONValidatorException, so callers see failures through the exception alone.
		if (listData == null) {
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
		return listData;
	}
	
	public String buildObjectUrl(String id) {
		return "http://campus.example:880/app/commonsAction/queryNewsContent.json?id=" + id;
	}
	
	public SubViewInfo getObjectData(String id) throws JSONValidatorException {
		String url = this.buildObjectUrl(id);
		
		SubViewInfo subViewInfo = objectJSONData.getObjectJsonData(url);
		// Stores the base URL on the result for the detail screen to use.
		subViewInfo.setServerUrl("http://campus.example:880");
		
		return subViewInfo;
	}
	
}
