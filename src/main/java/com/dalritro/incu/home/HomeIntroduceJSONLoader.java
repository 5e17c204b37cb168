/*
 * Fetches JSON through the inherited net resource and passes the text through the inherited
 * jsonValidator. It then turns the text into either the string stored under "data" or a list of
 * notices. Any JSONException is printed and rethrown as JSONValidatorException with the generic
 * invalid-data message.
 */
package com.dalritro.incu.home;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;
import com.dalritro.incu.inform.InformInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeIntroduceJSONLoader extends AbsJSONLoader {

	public HomeIntroduceJSONLoader(NetResource net) {
		super(net);
	}
	
	public String getData(String url) throws JSONValidatorException{
		String data=null;
		String json = net.getNetResouce(url);
		json = this.jsonValidator(json);
		try {
			JSONObject obj = new JSONObject(json);
			// getString throws when the key is absent, so a missing "data" becomes the validator
			// exception rather than a null return.
			data = obj.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
		
		return data;
	}
	
	public List<InformInfo> getMarqueeData(String functionUrl)
			throws JSONValidatorException {
		List<InformInfo> informList=null;
		String json = net.getNetResouce(functionUrl);
		json = this.jsonValidator(json);
		try {
			// The response must be a top-level array, and an empty array yields an empty list. One
			// item missing fbh, xxbt or fbrq aborts the whole list.
			JSONArray informJsonArray = new JSONArray(json);
			informList = new ArrayList<InformInfo>();
			for(int i=0;i<informJsonArray.length();i++){
				InformInfo informInfo = new InformInfo();
				JSONObject item = informJsonArray.getJSONObject(i);
				String theId = item.getString("fbh");
				String title = item.getString("xxbt");
				String date = item.getString("fbrq");
				informInfo.setFbh(theId);
				informInfo.setFbrq(date);
				informInfo.setXxbt(title);
				informList.add(informInfo);
			}
			return informList;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
	}

}
