/*
 * Builds the login query URL and passes it, with the password, to GetLoginJSONData, which returns
 * the parsed UserInfo.
 */
package com.dalritro.incu.home.login;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;
import com.dalritro.incu.user.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginNetProccessor extends AbsNetProccessor {
	private GetLoginJSONData loginJSONData;

	public LoginNetProccessor() {
		super();

		loginJSONData = new GetLoginJSONData(net);
	}

	private String buildUrl(String userName, String password) {
		StringBuilder result = new StringBuilder("http://app.university.example:880");
		result.append(
				"/iChangDa/commonsAction/queryLoginDisplayInfoByUser.json?userName=")
				.append(encode(userName)).append("&passWord=").append(encode(password));

		// The verCode parameter is added only while LoginStaticStore holds one, as set by
		// ValiCodeActivity.
		if (LoginStaticStore.getVerCode() != null)
			result.append("&verCode=").append(encode(LoginStaticStore.verCode));

		return result.toString();
	}

	/**
	 * Encodes a value so it can be used as a URL query parameter.
	 */
	private String encode(String value) {
		try {
			// Values are percent-encoded as UTF-8, so a password such as a&b becomes a%26b and
			// cannot split the query; UTF-8 is a required charset in Java, so the raw-value
			// fallback is not reached in practice.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public UserInfo getObjectData(LoginInfo loginInfo)
			throws JSONValidatorException {
		String url = buildUrl(loginInfo.getUserName(), loginInfo.getPassword());
		return loginJSONData.getObjectJsonData(url, loginInfo.getPassword());
	}
}
