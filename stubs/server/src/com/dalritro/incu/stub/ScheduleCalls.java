package com.dalritro.incu.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The server stand-in's timetable and attendance calls. The timetables (data/schedule.json) are weekly: an entry is
 * one period of one person on one weekday (1 = Monday); attendance (data/schedule_attendance.json) is a list of records
 * by staff number and time. Every call serves one person's data and needs a session.
 */
class ScheduleCalls {

	private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

	static void register() {
		CampusServer.on("/iChangDa/commonsAction/getTeacherQueryInfo.json", r -> day(r, r.param("jsgh")));
		CampusServer.on("/iChangDa/commonsAction/getStudentQueryInfo.json", r -> day(r, r.param("xh")));
		CampusServer.on("/iChangDa/commonsAction/getTeacherCurriPartTime.json", r -> classDays(r, r.param("jsgh")));
		CampusServer.on("/iChangDa/commonsAction/getStudentCurriPartTime.json", r -> classDays(r, r.param("xh")));
		CampusServer.on("/iChangDa/commonsAction/queryworkAttMaxMonth.json", ScheduleCalls::maxMonth);
		CampusServer.on("/iChangDa/commonsAction/getOneWorkMonthWorkAttInfo.json", ScheduleCalls::month);
	}

	/** The person's periods on that weekday: element i is period i + 1, null when free. */
	private static JSONArray periods(String person, int weekday) throws Exception {
		JSONArray all = (JSONArray) CampusServer.data("schedule.json");
		JSONArray day = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject entry = all.getJSONObject(i);
			if (entry.getString("user").equals(person) && entry.getInt("weekday") == weekday) {
				while (day.length() < entry.getInt("period")) {
					day.put(JSONObject.NULL);
				}
				day.put(entry.getInt("period") - 1, new JSONObject().put("kcmc", entry.get("kcmc")).put("jxdd", entry.get("jxdd"))
						.put("wxskbjmcmx", entry.get("wxskbjmcmx")).put("jsmcmx", entry.get("jsmcmx")));
			}
		}
		return day;
	}

	private static Object day(CampusServer.Request r, String person) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		return periods(person, LocalDate.parse(r.param("qDate"), DAY).getDayOfWeek().getValue());
	}

	/** The days (yyyyMMdd) from beginTime to endTime on which the person has classes. */
	private static Object classDays(CampusServer.Request r, String person) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		JSONArray days = new JSONArray();
		LocalDate end = LocalDate.parse(r.param("endTime"), DAY);
		for (LocalDate d = LocalDate.parse(r.param("beginTime"), DAY); !d.isAfter(end); d = d.plusDays(1)) {
			if (periods(person, d.getDayOfWeek().getValue()).length() > 0) {
				days.put(d.format(DAY));
			}
		}
		return days;
	}

	/** The records of staff number gh whose month (yyyyMM) is kqny, or all of them when kqny is null, by time. */
	private static JSONArray records(String gh, String kqny) throws Exception {
		JSONArray all = (JSONArray) CampusServer.data("schedule_attendance.json");
		java.util.List<JSONObject> found = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject record = all.getJSONObject(i);
			String month = record.getString("kqsj").substring(0, 7).replace("-", "");
			if (record.getString("gh").equals(gh) && (kqny == null || month.equals(kqny))) {
				found.add(record);
			}
		}
		found.sort((a, b) -> a.optString("kqsj").compareTo(b.optString("kqsj")));
		return new JSONArray(found);
	}

	private static Object maxMonth(CampusServer.Request r) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		JSONArray all = records(r.param("gh"), null);
		String max = all.length() == 0 ? "" : all.getJSONObject(all.length() - 1).getString("kqsj").substring(0, 7).replace("-", "");
		return new JSONObject().put("maxatdmonth", max);
	}

	private static Object month(CampusServer.Request r) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		JSONArray found = new JSONArray();
		JSONArray records = records(r.param("gh"), r.param("kqny"));
		for (int i = 0; i < records.length(); i++) {
			found.put(new JSONObject().put("kqxqmc", records.getJSONObject(i).get("kqxqmc")).put("kqsj", records.getJSONObject(i).get("kqsj")));
		}
		return found;
	}
}
