package com.dalritro.incu.stub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's news calls (Home and the news screens) and its login.
 */
class HomeCalls {

	static void register() {
		CampusServer.on("/app/commonsAction/queryNewNews.json",
				r -> page((JSONArray) CampusServer.data("news.json"), r, "id", "title", "introduction", "imgsrc"));
		CampusServer.on("/app/commonsAction/queryNewsContent.json", r -> {
			JSONObject item = byId((JSONArray) CampusServer.data("news.json"), r.param("id"));
			return item == null ? null : new JSONObject().put("content", item.getString("content"));
		});
		CampusServer.on("/iChangDa/commonsAction/queryLoginDisplayInfoByUser.json", HomeCalls::login);
	}

	/** The items from offset start, at most size of them, newest first, with the given fields. */
	static JSONArray page(JSONArray items, CampusServer.Request r, String... fields) throws Exception {
		JSONArray sorted = new JSONArray();
		java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < items.length(); i++) {
			list.add(items.optJSONObject(i));
		}
		list.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
		int start = Math.max(0, r.intParam("start", 0));
		int size = Math.max(0, r.intParam("size", 10));
		for (int i = start; i < list.size() && i < start + size; i++) {
			JSONObject item = new JSONObject();
			for (String field : fields) {
				item.put(field, list.get(i).opt(field));
			}
			sorted.put(item);
		}
		return sorted;
	}

	/** The item whose id is given, or null. */
	static JSONObject byId(JSONArray items, String id) {
		for (int i = 0; i < items.length(); i++) {
			if (items.optJSONObject(i).optString("id").equals(id)) {
				return items.optJSONObject(i);
			}
		}
		return null;
	}

	private static Object login(CampusServer.Request r) throws Exception {
		JSONObject user = CampusServer.findUser(r.param("userName") == null ? "" : r.param("userName"));
		if (user == null || !user.getString("password").equals(r.param("passWord"))) {
			return new JSONObject().put("success", false);
		}
		JSONObject reply = new JSONObject(user.toString());
		reply.remove("password");
		reply.put("success", true).put("key", CampusServer.openSession(user.getString("userName")));
		return reply;
	}
}
