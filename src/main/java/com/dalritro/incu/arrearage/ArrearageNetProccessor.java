/*
 * Builds the request paths for one student's arrears query and must-pay query, and fetches each
 * through a single shared loader. After super() runs, the constructor hands the inherited net
 * field to that loader. Each getter turns its relative path into a full one with buildFullUrl,
 * then passes it to getData.
 */
package com.dalritro.incu.arrearage;

import com.dalritro.incu.arrearage.list.ArrearageListJSONData;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

import org.json.JSONObject;

public class ArrearageNetProccessor extends  AbsNetProccessor {
	private ArrearageListJSONData listJSONData = null;
	

	
	public ArrearageNetProccessor() {
		super();
		this.listJSONData = new ArrearageListJSONData(this.net);
	}

	/**
	 * The student number is appended to the query exactly as given, without encoding.
	 */
	public String buildListUrl(String xh) {
		String functionUrl = "/iChangDa/commonsAction/queryArrearsData.json?xh=" + xh;

		functionUrl = this.buildFullUrl(functionUrl);
		
		return functionUrl;
	}
	

	/**
	 * get arrearage list data
	 * @throws JSONValidatorException
	 */
	public JSONObject getListData(String xh) throws JSONValidatorException{
		String functionUrl = this.buildListUrl(xh);
        // A JSONValidatorException from the loader reaches the caller. A body that is not a JSON
        // object gives null.
        return this.listJSONData.getData("http://app.school.example:880", functionUrl);
	}

	/**
	 * buildMustPagoListUrl
	 * @param xh
	 */
	public String buildMustPagoListUrl(String xh) {
			String functionUrl = "/iChangDa/commonsAction/queryStuMustPagoData.json?xh=" + xh;   

        functionUrl = this.buildFullUrl(functionUrl);
        
        return functionUrl;
	}

	/**
	 * get must-pay list data
	 * @throws JSONValidatorException
	 */
	public JSONObject getMustPagoListData(String xh) throws JSONValidatorException{
		String functionUrl = this.buildMustPagoListUrl(xh);

        return this.listJSONData.getData("http://app.school.example:880", functionUrl);
	}
}
