/*
 * Fetches a JSON document through the inherited NetResource and returns its "url" string, or null
 * when parsing fails or the key is missing.
 */
package com.dalritro.incu.newsvideo;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsVideoLoader extends AbsJSONLoader {
	public NewsVideoLoader(NetResource net) {
		super(net);
	}
	 
	public String getData(String functionUrl) throws JSONValidatorException {

		String url = null;
		String json = net.getNetResouce(functionUrl);
		// A validator failure propagates as JSONValidatorException; only JSONException is caught
		// below.
		json = jsonValidator(json);
		try {
			JSONObject jsonobj = new JSONObject(json);
			url = jsonobj.getString("url");
			 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}

}
