/*
 * Fetches the score detail text for a URL, runs it through jsonValidator and turns each array item
 * into a ScoreSubData.
 */
package com.dalritro.incu.score.sub;

import android.util.Log;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreSubJSONLoader extends AbsJSONLoader {

	public ScoreSubJSONLoader(NetResource net) {
		super(net);
	}

	/**
	 * An empty array gives an empty list, and a successful call returns a non-null list.
	 */
	public List<ScoreSubData> getData(String functionUrl)
			throws JSONValidatorException {
		// Text that is not a JSON array throws JSONValidatorException.
		List<ScoreSubData> list = null;
		String json = net.getNetResouce(functionUrl);
		json = jsonValidator(json);
		try {
			JSONArray scoreJsonArray = new JSONArray(json);
			// When an item lacks one of the four keys, the catch throws JSONValidatorException too.
			list = new ArrayList<ScoreSubData>();
			final int length = scoreJsonArray.length();
			for (int i = 0; i < length; i++) {
				ScoreSubData scoreData = new ScoreSubData();
				// Fields are read by the keys kcmc, ksxz, kscj and pass, and the items keep their
				// array order.
				JSONObject item = scoreJsonArray.getJSONObject(i);
				String name = item.getString("kcmc");
				String nature = item.getString("ksxz");
				String score = item.getString("kscj");
				String whetherPass = item.getString("pass");
				scoreData.setName(name);
				scoreData.setNature(nature);
				scoreData.setScore(score);
				scoreData.setPass(whetherPass);
				Log.i("", "是否及格：" + whetherPass + "; ");
				list.add(scoreData);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
	}

}
