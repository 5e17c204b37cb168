/*
 * Fetches a news detail JSON document through the inherited NetResource, passes it through the
 * inherited jsonValidator, and wraps its "content" string in a SubViewInfo for the caller.
 */
package com.dalritro.incu.news.sub;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络数据解析分析器<br>
 * 要求：实现AbsJSONLoader接口并调用他的getObjectJsonData方法实现对新闻详细访问的的数据分析和解析工作
 *
 */
public class NewsSubJSONLoader extends AbsJSONLoader {
	public NewsSubJSONLoader(NetResource net) {
		super(net);
	}
	/**
	 * 对新闻详细信息进行数据解析工作
	 * @throws JSONValidatorException 解析异常信息
	 */
	public SubViewInfo getObjectJsonData(String functionUrl)
			throws JSONValidatorException {
		// Stays null, and is returned as null, when the JSON cannot be parsed or has no "content"
		// key.
		SubViewInfo subInfo = null;
		String json = net.getNetResouce(functionUrl);
		// A validator failure leaves the method as JSONValidatorException; only JSONException is
		// caught below.
		json = jsonValidator(json);
		try
		{
			JSONObject subViewData = new JSONObject(json);
			subInfo = new SubViewInfo();
		   
			String content = subViewData.getString("content");
			
			subInfo.setContent(content);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return subInfo;
	}
}
