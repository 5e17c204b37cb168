/*
 * Fetches attendance and subsidy data over the network and turns the JSON replies into a string,
 * an AttSummary or lists of beans. Each public method takes the same path: it fetches the body
 * through the inherited net, passes it through jsonValidator, and parses what that returns.
 * jsonValidator may throw JSONValidatorException to the caller. A JSONException is only printed,
 * so a malformed reply gives null, a partly filled object or a short list instead of an exception.
 */
package com.dalritro.incu.attendance;

import com.dalritro.incu.attendance.bean.AttSummary;
import com.dalritro.incu.attendance.bean.Attdetail;
import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;
import com.dalritro.incu.wage.bean.SubsideInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤网络数据获取类
 * @ClassName: AttendGetObjectJSONData
 */
public class AttendGetObjectJSONData extends AbsJSONLoader {
	public AttendGetObjectJSONData(NetResource net) {
		super(net);
	}
	
	/**
	 * Returns the value of "maxatdmonth", or null when the body is not a JSON object or has no
	 * such key.
	 */
	public String getObjectJsonData(String url) throws JSONValidatorException{
		//定义返回值
		String maxatdmonth = null;
		String json = net.getNetResouce(url);
		json = jsonValidator(json);
		try {
			JSONObject attendData = new JSONObject(json);
			maxatdmonth = attendData.getString("maxatdmonth");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return maxatdmonth;
	}
	/**
	 * 获取考勤统计信息
	 * @param url
	 */
	public AttSummary getAttSumObjectJsonData(String url) throws JSONValidatorException{
		//定义返回值
		AttSummary result = new AttSummary();
		String json = net.getNetResouce(url);
		json = jsonValidator(json);
		try {
			JSONObject attendData = new JSONObject(json);
			// The keys are read in this order. If one is missing, the fields set before it stay
			// filled and the rest keep whatever the new AttSummary started with.
			result.setJtbts(attendData.getString("wxjtbts"));
			result.setCds(attendData.getString("wxcds"));
			result.setQqs(attendData.getString("wxqqs"));
			result.setWcs(attendData.getString("wxwcs"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 获取考勤情况事由
	 * @param functionUrl
	 */
	public List<Attdetail> getData(String functionUrl) throws JSONValidatorException{
		// Starts as an empty list, so a reply that is not a JSON array gives an empty list rather
		// than null.
		List<Attdetail>  result = new ArrayList<Attdetail>();
		String json = net.getNetResouce(functionUrl);
		json = jsonValidator(json);
		try {
			JSONArray attendData = new JSONArray(json);
			result = parseJSONToArray(attendData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public List<SubsideInfo> getSubData(String functionUrl) throws JSONValidatorException {
		// Unlike getData, this stays null when the reply is not a JSON array.
		List<SubsideInfo>  result = null;
		String json = net.getNetResouce(functionUrl);
		json = jsonValidator(json);
		try {
			JSONArray payData = new JSONArray(json);
			result = parseJSONToArrayForSubside(payData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析考勤情况事由
	 * @param jsonArray
	 */
	private List<Attdetail> parseJSONToArray(JSONArray jsonArray){
		List<Attdetail>  result = new ArrayList<Attdetail>();
		Attdetail data = null;
		try {
			// The catch sits outside the loop, so a row missing "kqxqmc" or "kqsj" ends parsing:
			// earlier rows are kept and later ones are dropped.
			for(int i=0;i<jsonArray.length();i++){
				data = new Attdetail();
				JSONObject row = jsonArray.getJSONObject(i);
				data.setMc(row.getString("kqxqmc"));
				data.setDate(row.getString("kqsj"));
				result.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析补贴信息
	 * @param jsonArray
	 */
	private List<SubsideInfo> parseJSONToArrayForSubside(JSONArray jsonArray){
		List<SubsideInfo>  result = new ArrayList<SubsideInfo>();
		SubsideInfo data = null;
		try {
			for(int i=0;i<jsonArray.length();i++){
				data = new SubsideInfo();
				JSONObject row = jsonArray.getJSONObject(i);
				// The amount is read as a string and converted with Float.valueOf, so "12.5"
				// becomes 12.5f. The loop stops at the first bad row, as in parseJSONToArray.
				data.setJe(Float.valueOf(row.getString("btsqje")));
				data.setMc(row.getString("srmc"));
				data.setDate(row.getString("btffrq"));
				result.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
