package com.dalritro.incu.stub;

import org.json.JSONObject;

/**
 * The server stand-in's school calendar and campus map calls (data/school.json): the address of the
 * calendar page and the maps' version with one item per campus. The page and the map images are
 * files under data/files/school, sent as they are.
 */
class SchoolCalls {

	static void register() {
		CampusServer.on("/iChangDa/commonsAction/queryWxXLHttpUrl.json",
				r -> new JSONObject().put("url", school().getString("calendarUrl")));
		CampusServer.on("/iChangDa/commonsAction/getCampus3DMapInfo.json", r -> new JSONObject()
				.put("version", school().getString("mapVersion")).put("data", school().getJSONArray("maps")));
	}

	private static JSONObject school() throws Exception {
		return (JSONObject) CampusServer.data("school.json");
	}
}
