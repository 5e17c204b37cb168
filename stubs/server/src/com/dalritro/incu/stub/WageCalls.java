package com.dalritro.incu.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The server stand-in's wage calls (wage slips, subsidies) and fund calls (projects led, their
 * entries), from data/wage.json.
 */
class WageCalls {

	private static final String PATH = "/iChangDa/commonsAction/";

	static void register() {
		CampusServer.on(PATH + "queryPersionPayMaxMonth.json", r -> {
			String max = "";
			for (JSONObject slip : rows(r, "slips", "gh", r.param("gh"))) {
				max = slip.getString("month").compareTo(max) > 0 ? slip.getString("month") : max;
			}
			return r.user() == null ? CampusServer.NO_SESSION : new JSONObject().put("maxpaymonth", max);
		});
		CampusServer.on(PATH + "getPersionPayDetail.json", WageCalls::slip);
		CampusServer.on(PATH + "getTeaWorkerSubsidyInfo.json", r -> list(r, "subsidies", "gh", r.param("ryh"), "srmc", "btsqje", "btffrq"));
		CampusServer.on(PATH + "getProNumFromUnitBaseInfo.json", r -> list(r, "projects", "leader", r.param("ryh"), "xmmc", "xmbh"));
		CampusServer.on(PATH + "getPartMentFundInfo.json", r -> list(r, "funds", "xmbh", r.param("xmbh"), "pzzy", "scrq", "fsje"));
	}

	/** That person's slip of that month: the sums 应发, 应扣, 实发 and every item; none without a slip. */
	private static Object slip(CampusServer.Request r) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		for (JSONObject slip : rows(r, "slips", "gh", r.param("ryh"))) {
			if (slip.getString("month").equals(r.param("xcrq"))) {
				JSONArray detail = new JSONArray();
				double pay = add(slip.getJSONArray("pay"), detail), loss = add(slip.getJSONArray("loss"), detail);
				JSONArray overview = new JSONArray().put(item("应发", pay)).put(item("应扣", loss)).put(item("实发", pay - loss));
				return new JSONObject().put("overview", overview).put("detail", detail);
			}
		}
		return new JSONObject();
	}

	private static double add(JSONArray items, JSONArray detail) throws Exception {
		double sum = 0;
		for (int i = 0; i < items.length(); i++) {
			detail.put(items.getJSONObject(i));
			sum += Double.parseDouble(items.getJSONObject(i).getString("xmje"));
		}
		return sum;
	}

	private static JSONObject item(String name, double amount) throws Exception {
		return new JSONObject().put("mxxmmc", name).put("xmje", String.format(Locale.ROOT, "%.2f", amount));
	}

	/** The rows of that data set whose field has that value, with the given fields. */
	private static Object list(CampusServer.Request r, String set, String field, String value, String... fields) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		JSONArray found = new JSONArray();
		for (JSONObject row : rows(r, set, field, value)) {
			JSONObject item = new JSONObject();
			for (String f : fields) {
				item.put(f, row.get(f));
			}
			found.put(item);
		}
		return found;
	}

	private static java.util.List<JSONObject> rows(CampusServer.Request r, String set, String field, String value) throws Exception {
		JSONArray all = ((JSONObject) CampusServer.data("wage.json")).getJSONArray(set);
		java.util.List<JSONObject> rows = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString(field).equals(value)) {
				rows.add(all.getJSONObject(i));
			}
		}
		return rows;
	}
}
