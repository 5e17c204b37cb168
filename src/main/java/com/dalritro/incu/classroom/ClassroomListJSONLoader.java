/*
 * Fetches the building list, runs it through the inherited validator and parses a top-level JSON
 * array into ClassroomInfo entries. Any parse failure is turned into a JSONValidatorException.
 */
package com.dalritro.incu.classroom;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassroomListJSONLoader extends AbsJSONLoader {

	public ClassroomListJSONLoader(NetResource net) {
		super(net);
	}

	/**
	 * Expects a top-level JSON array. If that array cannot be parsed or an item lacks a key, it
	 * throws JSONValidatorException, so no partial list is shown as complete.
	 */
	public List<ClassroomInfo> getData(String functionUrl)
			throws JSONValidatorException {
		// The method either returns the filled list or throws, so it never returns null.
		List<ClassroomInfo> list = null;
		String json = net.getNetResouce(functionUrl);
		json = jsonValidator(json);
		try {
			JSONArray calssroomJsonArray = new JSONArray(json);
			list = new ArrayList<ClassroomInfo>();
			// An empty array yields an empty list, not an error.
			int length = calssroomJsonArray.length();
			for (int i = 0; i < length; i++) {
				ClassroomInfo calssroomInfo = new ClassroomInfo();
				JSONObject item = calssroomJsonArray.getJSONObject(i);
				// All three keys are required for each item.
				String jxlh = item.getString("jxlh");
				String jxlmc = item.getString("jxlmc");
				String roomCount = item.getString("roomCount");
				calssroomInfo.setJxlh(jxlh);
				calssroomInfo.setJxlmc(jxlmc);
				calssroomInfo.setRoomCount(roomCount);
				list.add(calssroomInfo);
			}
			return list;

		} catch (JSONException e) {
			e.printStackTrace();
			// The generic message replaces the parse detail, so the activity's toast shows that
			// text.
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
	}
}
