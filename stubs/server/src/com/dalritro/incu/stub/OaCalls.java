package com.dalritro.incu.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's office document (OA) calls: the public documents, pinned first and newest
 * next, and the documents addressed to one user in the last days (data/oa.json; a private document's
 * date is its age in days before today), and one notice's content (data/inform.json, whose titles
 * HomeCalls serves).
 */
class OaCalls {

	private static final String PATH = "/iChangDa/commonsAction/";

	static void register() {
		CampusServer.on(PATH + "getNCU_WS_CommonPublicData.json", OaCalls::publicDocuments);
		CampusServer.on(PATH + "getNCU_WS_CommonPersonData.json", OaCalls::personalDocuments);
		CampusServer.on(PATH + "queryMessageContent.json", r -> {
			if (r.user() == null) {
				return CampusServer.NO_SESSION;
			}
			JSONArray notices = (JSONArray) CampusServer.data("inform.json");
			for (int i = 0; i < notices.length(); i++) {
				JSONObject notice = notices.getJSONObject(i);
				if (notice.getString("fbh").equals(r.param("fbh"))) {
					return new JSONObject().put("fbh", notice.get("fbh")).put("xxnr", notice.get("xxnr")).put("fbrq", notice.get("fbrq"));
				}
			}
			return null;
		});
	}

	private static Object publicDocuments(CampusServer.Request r) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		JSONArray items = ((JSONObject) CampusServer.data("oa.json")).getJSONArray("public");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < items.length(); i++) {
			list.add(items.getJSONObject(i));
		}
		list.sort((a, b) -> a.optInt("isTop") != b.optInt("isTop") ? b.optInt("isTop") - a.optInt("isTop")
				: b.optString("created").compareTo(a.optString("created")));
		return new JSONArray(list);
	}

	private static Object personalDocuments(CampusServer.Request r) throws Exception {
		JSONObject user = r.user();
		if (user == null) {
			return CampusServer.NO_SESSION;
		}
		JSONObject oa = (JSONObject) CampusServer.data("oa.json");
		int days = oa.getInt("privateDays");
		JSONArray items = oa.getJSONArray("private");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			int age = item.getInt("daysAgo");
			if (item.getString("to").equals(r.param("gh")) && item.getString("to").equals(user.getString("userName"))
					&& age < days) {
				item.put("created", LocalDate.now().minusDays(age) + " " + item.getString("time"));
				list.add(item);
			}
		}
		list.sort((a, b) -> b.optString("created").compareTo(a.optString("created")));
		return new JSONObject().put("day", days).put("data", new JSONArray(list));
	}
}
