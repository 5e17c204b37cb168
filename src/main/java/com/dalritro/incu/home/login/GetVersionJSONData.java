/*
 * Fetches and validates the version reply, then copies verCode and verName into a new ApkVer.
 */
package com.dalritro.incu.home.login;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVersionJSONData extends AbsJSONLoader{

	public GetVersionJSONData(NetResource net) {
		super(net);
	}

	public ApkVer getObjectJsonData(String url)
			throws JSONValidatorException {
		ApkVer apkVer = new ApkVer();
		String json = net.getNetResouce(url);
		json = jsonValidator(json);
		
		try {
			JSONObject apkData = new JSONObject(json);
			
			apkVer.setVerCode(apkData.getInt("verCode"));
			apkVer.setVerName(apkData.getString("verName"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		
			// The JSON failure is not rethrown, so callers see verCode -1 instead of an exception.
			apkVer.setVerCode(-1);
			//异常
		}

		return apkVer;
	}
}
