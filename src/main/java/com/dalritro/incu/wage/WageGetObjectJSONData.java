/*
 * Fetches JSON for wage queries through the inherited net resource, runs it through the inherited
 * jsonValidator, and turns the result into beans. Each public method keeps the same order: fetch
 * from the URL, validate, then parse. A JSONValidatorException goes back to the caller. A
 * JSONException during parsing is printed and swallowed, so the caller gets a null or partly
 * filled result instead.
 */
package com.dalritro.incu.wage;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;
import com.dalritro.incu.wage.bean.PersionPayInfo;
import com.dalritro.incu.wage.bean.PersionPayRecord;
import com.dalritro.incu.wage.bean.SubsideInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WageGetObjectJSONData extends AbsJSONLoader {

	public WageGetObjectJSONData(NetResource net) {
		super(net);
	}
	
	/**
	 * Returns the "maxpaymonth" string of the response object, or null when the text is not a JSON
	 * object or has no such key.
	 */
	public String getObjectJsonData(String url) throws JSONValidatorException{
		String maxpaymonth = null;
		String json = net.getNetResouce(url);
		json = this.jsonValidator(json);					
		try {
			JSONObject jsonObject = new JSONObject(json);
			maxpaymonth= jsonObject.getString("maxpaymonth");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return maxpaymonth;
	}
			
	public PersionPayInfo getData(String functionUrl)throws JSONValidatorException{
		PersionPayInfo result = new PersionPayInfo();		
		List<PersionPayRecord> overview = new ArrayList<PersionPayRecord>();
		List<PersionPayRecord> detail = new ArrayList<PersionPayRecord>();				
		String json = net.getNetResouce(functionUrl);
		json = this.jsonValidator(json);							
		try {
			JSONObject payData = new JSONObject(json);
			overview = this.parseJSONToArray(payData.getJSONArray("overview"));
			detail = this.parseJSONToArray(payData.getJSONArray("detail"));
			// Both setters run only after both arrays have parsed. If "overview" or "detail" is
			// missing, both lists stay null and isValible reports false.
			result.setDetail(detail);
			result.setOverview(overview);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Expects a top-level JSON array and returns null when the text does not parse as one.
	 */
	public List<SubsideInfo> getSubData(String functionUrl)throws JSONValidatorException{
		List<SubsideInfo> result = null;			
		String json = net.getNetResouce(functionUrl);
		json = this.jsonValidator(json);							
		try {
			JSONArray payData = new JSONArray(json);
			result = this.parseJSONToArrayForSubside(payData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reads "xmje" as a string and converts it with Float.valueOf, so "1234.5" becomes 1234.5. A
	 * non-numeric string throws NumberFormatException, which this catch does not handle.
	 */
	private List<PersionPayRecord> parseJSONToArray(JSONArray jsonArray){
		List<PersionPayRecord> result = new ArrayList<PersionPayRecord>();
		try {
			for(int i = 0 ;  i < jsonArray.length();i++){
				PersionPayRecord persionPayRecord = new PersionPayRecord();
				JSONObject item = jsonArray.getJSONObject(i);
				persionPayRecord.setXmje(Float.valueOf(item.getString("xmje")));
				persionPayRecord.setMxxmmc(item.getString("mxxmmc"));
				result.add(persionPayRecord);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Maps "btsqje" to the amount through Float.valueOf, "srmc" to the name and "btffrq" to the
	 * date. A bad item stops the loop the same way as in parseJSONToArray.
	 */
	private List<SubsideInfo> parseJSONToArrayForSubside(JSONArray jsonArray){
		List<SubsideInfo> result = new ArrayList<SubsideInfo>();
		try {
			for(int i = 0 ;  i < jsonArray.length();i++){
				SubsideInfo subsideInfo = new SubsideInfo();
				JSONObject item = jsonArray.getJSONObject(i);
				subsideInfo.setJe(Float.valueOf(item.getString("btsqje")));
				subsideInfo.setMc(item.getString("srmc"));
				subsideInfo.setDate(item.getString("btffrq"));
				result.add(subsideInfo);
             }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}	
}
