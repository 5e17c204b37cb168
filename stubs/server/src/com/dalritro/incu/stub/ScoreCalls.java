package com.dalritro.incu.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The server stand-in's student calls: terms and scores, fees due and arrears, and the campus
 * card's recent transactions, from data/score.json.
 */
class ScoreCalls {

	private static final String PATH = "/iChangDa/commonsAction/";

	static void register() {
		CampusServer.on(PATH + "getStuScoreXnByxh.json", ScoreCalls::terms);
		CampusServer.on(PATH + "getStuScoreInfoByxh.json", ScoreCalls::scores);
		CampusServer.on(PATH + "queryArrearsData.json", r -> sum(r, "arrears", "qfxn", "qfje"));
		CampusServer.on(PATH + "queryStuMustPagoData.json", r -> sum(r, "fees", "sfxn", "tzje"));
		CampusServer.on(PATH + "getNearDateConsumeData.json", ScoreCalls::card);
	}

	/** The terms the student has scores in, newest first. */
	private static Object terms(CampusServer.Request r) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		List<String> terms = new ArrayList<String>();
		for (JSONObject row : rows("scores", "xh", r.param("xh"))) {
			String term = row.getString("xn") + " " + row.getString("xqm");
			if (!terms.contains(term)) {
				terms.add(term);
			}
		}
		terms.sort((a, b) -> b.compareTo(a));
		JSONArray found = new JSONArray();
		for (String term : terms) {
			found.put(new JSONObject().put("xn", term.split(" ")[0]).put("xqm", term.split(" ")[1]));
		}
		return found;
	}

	/** The student's courses of that term; pass is "0" below 60 or for 不及格 or 不合格. */
	private static Object scores(CampusServer.Request r) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		JSONArray found = new JSONArray();
		for (JSONObject row : rows("scores", "xh", r.param("xh"))) {
			if (row.getString("xn").equals(r.param("xn")) && row.getString("xqm").equals(r.param("xqm"))) {
				String score = row.getString("kscj");
				boolean pass = score.matches("[0-9.]+") ? Double.parseDouble(score) >= 60 : !score.equals("不及格") && !score.equals("不合格");
				found.put(new JSONObject().put("kcmc", row.getString("kcmc")).put("ksxz", row.getString("ksxz"))
						.put("kscj", score).put("pass", pass ? "1" : "0"));
			}
		}
		return found;
	}

	/** The student's items of that data set and their total. */
	private static Object sum(CampusServer.Request r, String set, String year, String amount) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		JSONArray details = new JSONArray();
		double total = 0;
		for (JSONObject row : rows(set, "xh", r.param("xh"))) {
			details.put(new JSONObject().put(year, row.getString(year)).put("sfxmmc", row.getString("sfxmmc"))
					.put(amount, row.getString(amount)));
			total += Double.parseDouble(row.getString(amount));
		}
		return new JSONObject().put("total", String.format(Locale.ROOT, "%.2f", total)).put("details", details);
	}

	/** The card holder's transactions, newest first, at most twenty. */
	private static Object card(CampusServer.Request r) throws Exception {
		JSONObject user = r.user();
		if (user == null) {
			return CampusServer.NO_SESSION;
		}
		List<JSONObject> rows = rows("card", "xgh", r.param("userName"));
		rows.sort((a, b) -> b.optString("wxjyrq").compareTo(a.optString("wxjyrq")));
		JSONArray data = new JSONArray();
		for (int i = 0; i < rows.size() && i < 20; i++) {
			data.put(rows.get(i));
		}
		return new JSONObject().put("title", user.getString("xm") + "的近期交易").put("data", data);
	}

	private static List<JSONObject> rows(String set, String field, String value) throws Exception {
		JSONArray all = ((JSONObject) CampusServer.data("score.json")).getJSONArray(set);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString(field).equals(value)) {
				rows.add(all.getJSONObject(i));
			}
		}
		return rows;
	}
}
