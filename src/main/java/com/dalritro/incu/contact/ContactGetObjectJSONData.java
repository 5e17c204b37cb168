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
		String labelData=null;
		String netData = this.net.getNetResouce(url);
		netData=super.jsonValidator(netData);
		try {
			JSONObject payData=new JSONObject(netData);
			labelData=payData.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
		return labelData;
	}
	public Object[] getBooleanObjectJsonData(String url) throws JSONValidatorException {
		boolean result=false;
		String remoteVer="";
		String netData = this.net.getNetResouce(url);
		netData=super.jsonValidator(netData);
		try {
			JSONObject payData=new JSONObject(netData);
			result=payData.getBoolean("result");
			remoteVer=payData.getString("remoteVer");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new Object[]{result,remoteVer};
	}
}
