package com.dalritro.incu.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;

/**
 * The server stand-in's staff calls: the staff query with its photos and the staff of a unit.
 * The staff are the teachers of users.json.
 */
class StaffCalls {

	private static final String[] SEX = {"", "男", "女"};
	private static final String[] DEGREE = {"", "博士", "硕士", "学士"};

	static void register() {
		CampusServer.on("/iChangDa/commonsAction/queryTeacherByCompq.json", StaffCalls::query);
		CampusServer.on("/iChangDa/commonsAction/queryPersionIcoUrl.json", r -> {
			if (r.user() == null) {
				return CampusServer.NO_SESSION;
			}
			String path = "/staff/" + r.param("gh") + ".png";
			return CampusServer.file(path) == null ? new JSONObject() : new JSONObject().put("url", path);
		});
		CampusServer.on("/iChangDa/commonsAction/getAllWorkerBaseInfo.json", StaffCalls::unitStaff);
	}

	/** The staff matching every condition given: name part, age bounds, rank compared, degree, sex. */
	private static Object query(CampusServer.Request r) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		String name = r.param("xm");
		int title = r.intParam("title", 0), reTitle = r.intParam("reTitle", 0);
		int degree = r.intParam("eduLevel", 0), sex = r.intParam("sex", 0);
		JSONArray found = new JSONArray();
		for (JSONObject staff : staff()) {
			int age = Period.between(LocalDate.parse(staff.getString("birth")), LocalDate.now()).getYears();
			int rank = staff.getInt("title");
			if ((name != null && !staff.getString("xm").contains(name))
					|| age < r.intParam("beginAge", 0) || age > r.intParam("endAge", 200)
					|| (title != 0 && Integer.signum(title - rank) != reTitle)
					|| (degree != 0 && degree != staff.getInt("eduLevel"))
					|| (sex != 0 && sex != staff.getInt("sex"))) {
				continue;
			}
			found.put(new JSONObject().put("gh", staff.getString("userName")).put("xm", staff.getString("xm"))
					.put("csrq", staff.getString("birth")).put("titles", staff.getString("rzzgmc"))
					.put("sex", SEX[staff.getInt("sex")]).put("eLevel", DEGREE[staff.getInt("eduLevel")])
					.put("eBackground", staff.getString("xl")).put("dwmc", staff.getString("dwmc")));
		}
		return found;
	}

	/** The staff of the unit that the person gh heads; none when that person heads no unit. */
	private static Object unitStaff(CampusServer.Request r) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		JSONObject head = CampusServer.findUser(r.param("gh") == null ? "" : r.param("gh"));
		JSONArray found = new JSONArray();
		for (JSONObject staff : staff()) {
			if (head != null && "1".equals(head.optString("dwfzr")) && head.getString("unit").equals(staff.getString("unit"))) {
				found.put(new JSONObject().put("gh", staff.getString("userName")).put("xm", staff.getString("xm"))
						.put("rzzgmc", staff.getString("rzzgmc")).put("prqsrq", staff.getString("prqsrq"))
						.put("csrq", staff.getString("birth")));
			}
		}
		return found;
	}

	/** The teachers of users.json. */
	static java.util.List<JSONObject> staff() throws Exception {
		JSONArray users = (JSONArray) CampusServer.data("users.json");
		java.util.List<JSONObject> staff = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).optInt("flag") == 1) {
				staff.add(users.getJSONObject(i));
			}
		}
		return staff;
	}
}
