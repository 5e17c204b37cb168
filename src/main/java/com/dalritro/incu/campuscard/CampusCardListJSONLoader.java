/*
 * Fetches the campus card reply and passes it through the inherited validator. It then parses a
 * JSON object with a title and a data array into a CampusCardInfo that holds one DataInfo per
 * array item.
 */
package com.dalritro.incu.campuscard;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampusCardListJSONLoader extends AbsJSONLoader {
	public CampusCardListJSONLoader(NetResource net) {
		super(net);
	}

	public CampusCardInfo getData(String functionUrl)
			throws JSONValidatorException {
		String json = net.getNetResouce(functionUrl);
		// The string that the validator returns, not the raw reply, is what gets parsed.
		json = jsonValidator(json);
		CampusCardInfo campuscardInfo = new CampusCardInfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String title = jsonObject.getString("title");
			// The data value is read as text and then parsed again as an array.
			JSONArray dataInfoArray = new JSONArray(jsonObject.getString("data"));

			List<DataInfo> list = new ArrayList<DataInfo>();

			// Every item must have all six keys, because getString throws on a missing one.
			for (int i = 0; i < dataInfoArray.length(); ++i) {
				DataInfo dataInfo = new DataInfo();
				JSONObject item = dataInfoArray.getJSONObject(i);
				String jyje = item.getString("jyje");
				String jykmmc = item.getString("jykmmc");
				String kye = item.getString("kye");
				String wxjyrq = item.getString("wxjyrq");
				String xgh = item.getString("xgh");
				String ywbmmc = item.getString("ywbmmc");
				dataInfo.setJyje(jyje);
				dataInfo.setJykmmc(jykmmc);
				dataInfo.setKye(kye);
				dataInfo.setWxjyrq(wxjyrq);
				dataInfo.setXgh(xgh);
				dataInfo.setYwbmmc(ywbmmc);
				list.add(dataInfo);

			}
			campuscardInfo.setTitle(title);
			campuscardInfo.setList(list);
			return campuscardInfo;

		} catch (JSONException e) {
			// On a JSONException the object is returned without a title or list being set, and no
			// exception is raised, so the activity handles it in its success branch.
			e.printStackTrace();
		}
		return campuscardInfo;
	}

}
