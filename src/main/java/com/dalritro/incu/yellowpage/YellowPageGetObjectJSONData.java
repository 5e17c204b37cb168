/*
 * Fetches a URL through the inherited net resource, runs the body through jsonValidator, then
 * reads fields from the JSON object: a download path from "url", or a new-version flag and version
 * from "result" and "remoteVer".
 */
package com.dalritro.incu.yellowpage;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取黄页相关信息
 */
public class YellowPageGetObjectJSONData extends AbsJSONLoader {

	public YellowPageGetObjectJSONData(NetResource net) {
		super(net);
	}

	/*
	 * 获取Object JSON对象数据
	 */
	public String getObjectJsonData(String url) throws JSONValidatorException {
		// 下载地址
		String xmlUrl = null;
		String json = net.getNetResouce(url);
		json = jsonValidator(json);
		// 生成JSONObject对象
		try {
			// A missing "url" key or malformed JSON is turned into a JSONValidatorException, so
			// callers get either a path or an exception.
			JSONObject obj = new JSONObject(json);
			xmlUrl = obj.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
		return xmlUrl;
	}

	/*
	 * 获取boolean JSON对象数据
	 */
	public Object[] getBooleanObjectJsonData(String url) throws JSONValidatorException {
		
		boolean result = false;//是否有最新版本
		String remoteVer = "";//远程版本号
		
		String json = net.getNetResouce(url);
		json = jsonValidator(json);
		// 生成JSONObject对象
		try {
			JSONObject obj = new JSONObject(json);
			result = obj.getBoolean("result");
			remoteVer = obj.getString("remoteVer");

		} catch (JSONException e) {
			// Parse errors are swallowed here, so the pair falls back to false and "", or keeps
			// the flag already read when only "remoteVer" is missing.
			e.printStackTrace();
		}
		
		return new Object[]{result,remoteVer};
	}

}
