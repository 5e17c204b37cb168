package com.dalritro.incu.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The server stand-in's free classroom calls: the buildings with their room counts, and the rooms of
 * one building on one date, each period free ("0") unless the weekly timetable books it ("1").
 */
class ClassroomCalls {

	static void register() {
		CampusServer.on("/iChangDa/commonsAction/getAllJxlhRefData.json", r -> {
			JSONArray buildings = ((JSONObject) CampusServer.data("classroom.json")).getJSONArray("buildings");
			JSONArray reply = new JSONArray();
			for (int i = 0; i < buildings.length(); i++) {
				JSONObject building = buildings.getJSONObject(i);
				reply.put(new JSONObject().put("jxlh", building.getString("jxlh")).put("jxlmc", building.getString("jxlmc"))
						.put("roomCount", building.getJSONArray("rooms").length()));
			}
			return reply;
		});
		CampusServer.on("/app/commonsAction/getIdleRoomData.json", ClassroomCalls::idleRooms);
	}

	private static Object idleRooms(CampusServer.Request r) throws Exception {
		JSONObject data = (JSONObject) CampusServer.data("classroom.json");
		int weekday;
		try {
			weekday = LocalDate.parse(r.param("date"), DateTimeFormatter.BASIC_ISO_DATE).getDayOfWeek().getValue();
		} catch (Exception e) {
			return null;
		}
		JSONArray reply = new JSONArray();
		JSONArray buildings = data.getJSONArray("buildings");
		for (int i = 0; i < buildings.length(); i++) {
			JSONObject building = buildings.getJSONObject(i);
			if (!building.getString("jxlh").equals(r.param("jxlh"))) {
				continue;
			}
			JSONArray rooms = building.getJSONArray("rooms");
			for (int j = 0; j < rooms.length(); j++) {
				String[] idle = new String[12];
				java.util.Arrays.fill(idle, "0");
				JSONArray timetable = data.getJSONArray("timetable");
				for (int k = 0; k < timetable.length(); k++) {
					JSONObject booking = timetable.getJSONObject(k);
					if (booking.getString("jxlh").equals(building.getString("jxlh")) && booking.getString("room").equals(rooms.getString(j))
							&& booking.getInt("weekday") == weekday) {
						JSONArray periods = booking.getJSONArray("periods");
						for (int p = 0; p < periods.length(); p++) {
							idle[periods.getInt(p) - 1] = "1";
						}
					}
				}
				reply.put(new JSONObject().put("jsmc", rooms.getString(j)).put("idle", new JSONArray(idle)));
			}
		}
		return reply;
	}
}
