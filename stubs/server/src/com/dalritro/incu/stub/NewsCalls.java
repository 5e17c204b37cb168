package com.dalritro.incu.stub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's research calls (same paging as the news) and the campus video: its address,
 * the list page there and, as files under data/files/newsvideo, the video pages and videos.
 */
class NewsCalls {

	static void register() {
		CampusServer.on("/iChangDa/commonsAction/querySciencas.json",
				r -> HomeCalls.page((JSONArray) CampusServer.data("research.json"), r, "id", "title", "introduction", "imgsrc"));
		CampusServer.on("/iChangDa/commonsAction/queryScienceContent.json", r -> {
			JSONObject item = HomeCalls.byId((JSONArray) CampusServer.data("research.json"), r.param("id"));
			return item == null ? null : new JSONObject().put("body", item.getString("body"));
		});
		CampusServer.on("/iChangDa/commonsAction/getCampusVideoAddress.json",
				r -> new JSONObject().put("url", ((JSONObject) CampusServer.data("newsvideo.json")).getString("url")));
		// The video address names a folder; its list page is that folder's index page.
		CampusServer.on("/newsvideo", r -> CampusServer.file("/newsvideo/index.htm"));
	}
}
