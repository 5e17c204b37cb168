/*
 * Fetches a JSON reply from a URL through the shared NetResource, runs it through the inherited
 * jsonValidator, and reads fields from the parsed object.
 */
package com.dalritro.incu.contact;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactGetObjectJSONData extends AbsJSONLoader{
	public ContactGetObjectJSONData(NetResource net) {
		super(net);
	}
	/**
	 * 获取服务器返回结果中的url对应的value，作为文件的远程urlpath。
	 * @throws JSONValidatorException
	 */
	public String getObjectJsonData(String url) throws JSONValidatorException {
		String xmlUrl=null;
		String netData = this.net.getNetResouce(url);
		netData=super.jsonValidator(netData);
		try {
			JSONObject obj=new JSONObject(netData);
			// A missing "url" key or unparsable text goes to the catch below and surfaces as
			// JSONValidatorException.
			xmlUrl=obj.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
		return xmlUrl;
	}
	public Object[] getBooleanObjectJsonData(String url) throws JSONValidatorException {
		boolean result=false;
		String remoteVer="";
		String netData = this.net.getNetResouce(url);
		netData=super.jsonValidator(netData);
		try {
			JSONObject obj=new JSONObject(netData);
			// Errors here are only logged, not rethrown. Bad JSON yields {false, ""}, and a parsed
			// result with no remoteVer keeps that result with "".
			result=obj.getBoolean("result");
			remoteVer=obj.getString("remoteVer");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Index 0 holds the autoboxed Boolean and index 1 holds the version String.
		return new Object[]{result,remoteVer};
	}
}
