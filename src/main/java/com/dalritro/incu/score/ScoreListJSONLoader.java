/*
 * Fetches a URL's text through the inherited net resource, passes it through jsonValidator and
 * parses the result as a JSON array.
 */
package com.dalritro.incu.score;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import org.json.JSONArray;
import org.json.JSONException;

public class ScoreListJSONLoader extends AbsJSONLoader {

	public ScoreListJSONLoader(NetResource net) {
		super(net);
	}

	/**
	 * Returns null when the text is not a JSON array; a JSONValidatorException from jsonValidator
	 * reaches the caller.
	 */
	public JSONArray getJSONArray(String url) throws JSONValidatorException {
		JSONArray mJSONArray = null;
		String json = net.getNetResouce(url);
		json = jsonValidator(json);
		try {
			mJSONArray = new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mJSONArray;
	}

}
