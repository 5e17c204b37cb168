package com.dalritro.incu.inform;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformListJSONData extends AbsJSONLoader {

	public InformListJSONData(NetResource net) {
		super(net);
	}

	/**
	 * Returns one InformInfo per array element, with fbh, fbrq and xxbt set. If the text is not a
	 * JSON array, or an element lacks a key, it throws JSONValidatorException.
	 */
	public List<InformInfo> getData(String functionUrl) throws JSONValidatorException {
		List<InformInfo> informList = null;
		String json = net.getNetResouce(functionUrl);
		// JSONValidatorException from jsonValidator reaches the caller, and JSONException below
		// is logged and turned into one.
		json = jsonValidator(json);
		JSONArray informJsonArray;
		try {
			informJsonArray = new JSONArray(json);
			informList = new ArrayList<InformInfo>();
			for (int i = 0; i < informJsonArray.length(); i++) {
				InformInfo informInfo = new InformInfo();
				JSONObject item = informJsonArray.getJSONObject(i);
				String title = item.getString("xxbt");
				String date = item.getString("fbrq");
				String theId = item.getString("fbh");
				informInfo.setFbh(theId);
				informInfo.setFbrq(date);
				informInfo.setXxbt(title);
				informList.add(informInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}

		return informList;
	}

	/**
	 * All keys are read before any setter runs; text that is not a JSON object, or one missing key,
	 * throws JSONValidatorException.
	 */
	public InformInfo getContentData(String functionUrl) throws JSONValidatorException {
		String json = net.getNetResouce(functionUrl);
		json = jsonValidator(json);
		InformInfo informInfo = new InformInfo();
		JSONObject jsonDate;
		try {
			jsonDate = new JSONObject(json);
			String theId = jsonDate.getString("fbh");
			String content = jsonDate.getString("xxnr");
			String date = jsonDate.getString("fbrq");
			informInfo.setFbh(theId);
			informInfo.setXxnr(content);
			informInfo.setFbrq(date);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
		return informInfo;
	}

}
