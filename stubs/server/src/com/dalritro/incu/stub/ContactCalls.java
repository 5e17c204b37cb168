package com.dalritro.incu.stub;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server stand-in's calls of the contact directory and the yellow pages: each is an XML file under
 * data/files/contact whose version attribute is the version the calls report, and whose path the app downloads.
 */
class ContactCalls {

	static void register() {
		directory("/iChangDa/commonsAction/swidthHasNewContactVer.json", "/iChangDa/commonsAction/getAllTeaContactUrl.json",
				"contact/contact_campus.xml");
		directory("/campusapp/commonsAction/swidthHasNewYelloPageVer.json", "/campusapp/commonsAction/getAllTeaContactSubUrl.json",
				"contact/yellowpage.xml");
	}

	/** The version check (newer than curVer?) and the file's path for one directory file. */
	private static void directory(String versionCall, String pathCall, String file) {
		CampusServer.on(versionCall, r -> {
			String remote = version(file);
			String current = r.param("curVer") == null ? "" : r.param("curVer");
			return new JSONObject().put("result", remote.compareTo(current) > 0).put("remoteVer", remote);
		});
		CampusServer.on(pathCall, r -> new JSONObject().put("url", file));
	}

	/** The version attribute of the file's list element, "" when it has none. */
	static String version(String file) throws Exception {
		String xml = new String(CampusServer.file("/" + file).body, StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("<list[^>]*version=\"([^\"]*)\"").matcher(xml);
		return m.find() ? m.group(1) : "";
	}
}
