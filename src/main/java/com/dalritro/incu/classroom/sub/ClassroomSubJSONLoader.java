/*
 * Fetches a URL through NetResource and passes the body through the base class's jsonValidator. It
 * then turns each element of the JSON array into one ClassroomSubInfo, copying each idle array
 * into a fresh String[].
 */
package com.dalritro.incu.classroom.sub;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空闲教室数据解析：[{"jsmc": 教室名称, "idle": [第1至12节, "0"空闲 "1"占用]}]
 */
public class ClassroomSubJSONLoader extends AbsJSONLoader {

	public ClassroomSubJSONLoader(NetResource net) {
		super(net);
	}

	/**
	 * 数据不是数组或某项缺少字段时抛出JSONValidatorException，不把部分数据当作完整结果
	 */
	public List<ClassroomSubInfo> getClassroomSubInfo(String url) throws JSONValidatorException {
		List<ClassroomSubInfo> list = null;
		// NetResource yields null on any network failure; whatever comes back goes through
		// jsonValidator before parsing.
		String json = net.getNetResouce(url);
		json = jsonValidator(json);
		try {
			JSONArray roomArray = new JSONArray(json);
			// Created only after the text parses as an array, so an empty array yields an empty
			// list.
			list = new ArrayList<ClassroomSubInfo>();
			for (int i = 0; i < roomArray.length(); i++) {
				JSONObject item = roomArray.getJSONObject(i);
				JSONArray idleArray = item.getJSONArray("idle");
				// Sized from the JSON rather than fixed at twelve, so a short idle array gives a
				// short String[].
				String[] idle = new String[idleArray.length()];
				for (int j = 0; j < idle.length; j++) {
					idle[j] = idleArray.getString(j);
				}
				ClassroomSubInfo subInfo = new ClassroomSubInfo();
				subInfo.setClassroomName(item.getString("jsmc"));
				subInfo.setIdle(idle);
				list.add(subInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
		return list;
	}
}
