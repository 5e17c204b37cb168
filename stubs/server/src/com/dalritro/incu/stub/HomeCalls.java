package com.dalritro.incu.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The server stand-in's news calls (Home and the news screens), its login with the captcha that a
 * failed login brings, the notice titles, the app's version and APK, and the school's introduction.
 */
public class HomeCalls {

	private static final String CAPTCHA_PATH = "/iChangDa/commonsAction/getValidateCode.png";
	private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	/** The user names that must give a captcha code, each with the code last drawn for it ("" before). */
	private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<String, String>();
	private static final SecureRandom RANDOM = new SecureRandom();

	static void register() {
		CampusServer.on("/app/commonsAction/queryNewNews.json",
				r -> page((JSONArray) CampusServer.data("news.json"), r, "id", "title", "introduction", "imgsrc"));
		CampusServer.on("/app/commonsAction/queryNewsContent.json", r -> {
			JSONObject item = byId((JSONArray) CampusServer.data("news.json"), r.param("id"));
			return item == null ? null : new JSONObject().put("content", item.getString("content"));
		});
		CampusServer.on("/iChangDa/commonsAction/queryLoginDisplayInfoByUser.json", HomeCalls::login);
		CampusServer.on(CAPTCHA_PATH, HomeCalls::captchaImage);
		CampusServer.on("/iChangDa/commonsAction/queryMessageTits.json", HomeCalls::noticeTitles);
		CampusServer.on("/iChangDa/newapk/getApkVersion", r -> CampusServer.data("home_apk.json"));
		CampusServer.on("/iChangDa/newapk/INCU.apk",
				r -> CampusServer.file(((JSONObject) CampusServer.data("home_apk.json")).getString("file")));
		CampusServer.on("/iChangDa/commonsAction/getScIntroduction_Zh_cn.json", r -> new JSONObject().put("data",
				new String(CampusServer.file("/home/introduction_zh_cn.html").body, StandardCharsets.UTF_8)));
	}

	/** The captcha code that the stand-in last drew for that user, or null when none is pending. */
	public static String captcha(String userName) {
		return CAPTCHAS.get(userName);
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
		String name = r.param("userName") == null ? "" : r.param("userName");
		JSONObject user = CampusServer.findUser(name);
		String code = CAPTCHAS.get(name);
		boolean codeOk = code == null || (!code.isEmpty() && code.equalsIgnoreCase(r.param("verCode")));
		if (user == null || !user.getString("password").equals(r.param("passWord")) || !codeOk) {
			CAPTCHAS.put(name, "");
			return new JSONObject().put("success", false)
					.put("cimage", CAPTCHA_PATH + "?userName=" + java.net.URLEncoder.encode(name, StandardCharsets.UTF_8));
		}
		CAPTCHAS.remove(name);
		JSONObject reply = new JSONObject(user.toString());
		reply.remove("password");
		reply.put("success", true).put("key", CampusServer.openSession(user.getString("userName")));
		return reply;
	}

	/** A PNG of a new random 4-character code, which the user's next login must give. */
	private static Object captchaImage(CampusServer.Request r) throws Exception {
		String name = r.param("userName");
		if (name == null || !CAPTCHAS.containsKey(name)) {
			return null;
		}
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			code.append(CAPTCHA_CHARS.charAt(RANDOM.nextInt(CAPTCHA_CHARS.length())));
		}
		CAPTCHAS.put(name, code.toString());
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setColor(Color.BLUE);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
		g.drawString(code.toString(), 8, 23);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return new CampusServer.Raw(png.toByteArray(), "application/octet-stream");
	}

	/** The titles of the notices meant for the flag, newest first (for the session's user). */
	private static Object noticeTitles(CampusServer.Request r) throws Exception {
		if (r.user() == null) {
			return CampusServer.NO_SESSION;
		}
		JSONArray notices = (JSONArray) CampusServer.data("inform.json");
		java.util.List<JSONObject> mine = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < notices.length(); i++) {
			JSONArray flags = notices.getJSONObject(i).getJSONArray("flags");
			for (int j = 0; j < flags.length(); j++) {
				if (flags.getInt(j) == r.intParam("flag", -1)) {
					mine.add(notices.getJSONObject(i));
				}
			}
		}
		mine.sort((a, b) -> b.optString("fbrq").compareTo(a.optString("fbrq")));
		JSONArray titles = new JSONArray();
		for (JSONObject notice : mine) {
			titles.put(new JSONObject().put("fbh", notice.get("fbh")).put("xxbt", notice.get("xxbt")).put("fbrq", notice.get("fbrq")));
		}
		return titles;
	}
}
