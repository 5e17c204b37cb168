/*
 * Fetches the login reply, validates it and maps it into a UserInfo. The success flag decides
 * which fields are read: on success, the common fields plus either the teacher fields or the
 * student fields; on failure, only an optional cimage. A missing field or a type mismatch becomes
 * JSONValidatorException with the generic invalid message.
 */
package com.dalritro.incu.home.login;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;
import com.dalritro.incu.user.UserFlag;
import com.dalritro.incu.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLoginJSONData extends AbsJSONLoader {
	public GetLoginJSONData(NetResource net) {
		super(net);
	}

	public UserInfo getObjectJsonData(String url, String password)
			throws JSONValidatorException {
		UserInfo userInfo = null;

		String json = net.getNetResouce(url);
		json = jsonValidator(json);

		try {
			JSONObject loginData = new JSONObject(json);
			boolean success = loginData.getBoolean("success");
			userInfo = new UserInfo();
			userInfo.setSuccess(success);
			if (success) {
				userInfo.setUserName(loginData.getString("userName"));
				// The password is not in the reply, so it is copied from the caller's argument.
				userInfo.setPassword(password);
				userInfo.setXm(loginData.getString("xm"));
				userInfo.setMessage(loginData.getString("message"));
				userInfo.setKey(loginData.getString("key"));
				userInfo.setDwmc(loginData.getString("dwmc"));
				userInfo.setFlag(getUserFlag(loginData.getInt("flag")));

				// Any flag other than the teacher value maps to student, so every non-teacher
				// reply must carry xslb and qfje.
				if (userInfo.getFlag() == UserFlag.FLAG_TEACHER) {
					userInfo.setRzzgmc(loginData.getString("rzzgmc"));
					userInfo.setDwfzr(loginData.getString("dwfzr"));
					userInfo.setXmfzr(loginData.getString("xmfzr"));
					userInfo.setLead(loginData.getString("lead"));
				} else {
					userInfo.setXslb(loginData.getString("xslb"));
					userInfo.setQfje(loginData.getString("qfje"));
				}
			} else {
				// has() guards this read because a failed reply may lack cimage, and getString
				// throws on a missing key.
				if (loginData.has("cimage")) {
					userInfo.setCimage(loginData.getString("cimage"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}

		return userInfo;
	}

	private UserFlag getUserFlag(int flag) {
		UserFlag result;
		if (flag == UserFlag.FLAG_TEACHER.getFlag()) {
			result = UserFlag.FLAG_TEACHER;
		} else {
			result = UserFlag.FLAG_STUDENT;
		}

		return result;
	}
}
