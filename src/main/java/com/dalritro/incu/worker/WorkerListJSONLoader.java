/*
 * Turns the JSON text at a URL into a list of WorkerBaseInfo. The text is fetched with the
 * inherited net resource and passed through jsonValidator before parsing. Every array element
 * becomes one object, in array order. Any parse failure is rethrown as a JSONValidatorException
 * with a fixed message, which is the only exception type callers handle.
 */
package com.dalritro.incu.worker;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkerListJSONLoader extends AbsJSONLoader{

	public WorkerListJSONLoader(NetResource net) {
		super(net);
	}

	public List<WorkerBaseInfo> getJSONArray(String url)
			throws JSONValidatorException {
		List<WorkerBaseInfo> list = null;
		String json = net.getNetResouce(url);
		json = jsonValidator(json);
		try {
			// If the text is not a JSON array, JSONValidatorException is thrown.
			JSONArray workerJsonArray= new JSONArray(json);
			WorkerBaseInfo workerBaseInfo = null;
			// An empty array gives an empty list, not null.
			list = new ArrayList<WorkerBaseInfo>();
			JSONObject item = null;
			int length = workerJsonArray.length();
			for (int i = 0; i < length; i++) {
				workerBaseInfo = new WorkerBaseInfo();
				// getString throws on a missing key, which fails the whole list.
				item = workerJsonArray.getJSONObject(i);
				// Keys map as follows: xm to name, rzzgmc to designation, prqsrq to hire date,
				// csrq to birthday and gh to worker id.
				String workerName = item.getString("xm");
				String workerDesignation = item.getString("rzzgmc");
				String workerHireDate = item.getString("prqsrq");
				String workerBirthday = item.getString("csrq");
				String workerId = item.getString("gh");
				workerBaseInfo.setWorkerName(workerName);
				workerBaseInfo.setBirthday(workerBirthday);
				workerBaseInfo.setHireDate(workerHireDate);
				workerBaseInfo.setWorkerDesignation(workerDesignation);
				workerBaseInfo.setWorkerId(workerId);
				list.add(workerBaseInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
		return list;
	}

}
