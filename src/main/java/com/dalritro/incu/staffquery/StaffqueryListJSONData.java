package com.dalritro.incu.staffquery;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffqueryListJSONData extends AbsJSONLoader {

	public StaffqueryListJSONData(NetResource net) {
		super(net);
	}

	/**
	 * Throws JSONValidatorException if the body is not a JSON array, and returns an empty list if the
	 * array is empty. All eight keys must be present in every item.
	 */
	public List<StaffInfo> getData (String functionUrl) throws JSONValidatorException {
		List<StaffInfo> staffInfos = null;
		String json = net.getNetResouce(functionUrl);
		// 检验数据完整性
		json = jsonValidator(json);
		try {
			JSONArray staffJsonArray = new JSONArray(json);
			// The list is created only after the array parses. A missing key in a later item throws
			// JSONValidatorException, so no partial list is returned.
			staffInfos = new ArrayList<StaffInfo>();
			for (int i = 0; i < staffJsonArray.length(); i++) {
				StaffInfo staffInfo = new StaffInfo();
				JSONObject item = staffJsonArray.getJSONObject(i);
				String csrq = item.getString("csrq");
				String dwmc = item.getString("dwmc");
				String eBackground = item.getString("eBackground");
				String eLevel = item.getString("eLevel");
				String gh = item.getString("gh");
				String sex = item.getString("sex");
				String titles = item.getString("titles");
				String xm = item.getString("xm");
				staffInfo.setCsrq(csrq);
				staffInfo.setDwmc(dwmc);
				staffInfo.seteBackground(eBackground);
				staffInfo.seteLevel(eLevel);
				staffInfo.setGh(gh);
				staffInfo.setSex(sex);
				staffInfo.setTitles(titles);
				staffInfo.setXm(xm);
				staffInfos.add(staffInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
		return staffInfos;
	}

	/**
	 * Returns null when the body is too short, cannot be parsed, or has no "url" key.
	 */
	public String getStaffImgUrl(String functionUrl) throws JSONValidatorException {
		String json = net.getNetResouce(functionUrl);
		// 检验数据完整性
		json = jsonValidator(json);

		String straffImgUrl = null;
		// A body of two characters or fewer, such as "{}", is not parsed and gives null.
		if (json.length() > 2) {
			try {
				JSONObject staffImgUrlJsonObject = new JSONObject(json);
				straffImgUrl = staffImgUrlJsonObject.getString("url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return straffImgUrl;
	}
}
