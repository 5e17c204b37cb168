/*
 * Builds the fixed endpoint for the campus video address and asks a NewsVideoLoader to fetch it,
 * returning the page URL that NewsVideoWebActivity then loads.
 */
package com.dalritro.incu.newsvideo;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

/**
 * 视频新闻首页数据解析器<br>
 */
public class NewsVideoNetProccessor extends AbsNetProccessor {
	private NewsVideoLoader jsonData;

	public NewsVideoNetProccessor() {
		super();
		// The loader is built after super() so it shares the net field inherited from
		// AbsNetProccessor.
		jsonData = new NewsVideoLoader(net);
	}

	/**
	 * 构建视频新闻列表接口地址
	 */
	private String buildListUrl() {
		StringBuilder result = new StringBuilder();
		result.append("http://ios.campus.example:880");
		result.append("/iChangDa/commonsAction/getCampusVideoAddress.json");

		return result.toString();
	}

	/**
	 * 调用分析器内的对该栏目数据的分析器获取有效数据<br>
	 * 
	 * @return
	 * @throws JSONValidatorException
	 */
	public String getNewsData() throws JSONValidatorException {

		String url = buildListUrl();
		// May return null when the response has no "url" key; JSONValidatorException passes
		// straight through to the caller.
		return jsonData.getData(url);
	}
	 
}
