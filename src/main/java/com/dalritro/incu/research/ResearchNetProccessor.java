/*
 * Builds request URLs for the research list and detail endpoints and turns their responses into
 * model objects through two JSON loaders that share the NetResource inherited as net. getListData
 * turns a null list into a JSONValidatorException, so callers handle one failure path.
 * getObjectData sets the server root on the detail, which the activity passes on to the detail
 * screen.
 */
package com.dalritro.incu.research;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;
import com.dalritro.incu.research.list.ResearchInfo;
import com.dalritro.incu.research.list.ResearchListJSONData;
import com.dalritro.incu.research.sub.ResearchSubInfo;
import com.dalritro.incu.research.sub.ResearchSubJSONData;

import java.util.List;

public class ResearchNetProccessor extends AbsNetProccessor {
	private ResearchListJSONData listJSONData;
	private ResearchSubJSONData objectJSONData;
	
	public ResearchNetProccessor(){
		listJSONData=new ResearchListJSONData(net);
		objectJSONData=new ResearchSubJSONData(net);
	}
	/**
	 * start and count become the start and size query parameters; start 20 and count 10 end the
	 * URL with start=20&size=10.
	 */
	private String buildListUrl(int start,int count){
		StringBuilder sb=new StringBuilder();	
		sb=sb.append(
		"http://research.example:880/iChangDa/commonsAction/querySciencas.json?start=")
		.append(start)
		.append("&size=")
		.append(count);
		return sb.toString();
	}
	/**
	 * Throws JSONValidatorException with INVALIDATE_ERROR_MESSAGE if the body is not a JSON array.
	 */
	public List<ResearchInfo> getListData(int start,int count) throws JSONValidatorException{
		String url=buildListUrl(start,count);
		// The first argument is the server root, which ResearchListJSONData puts in front of each
		// non-empty image path.
		List<ResearchInfo> listData=listJSONData.getData("http://research.example:880",url);
		if(listData==null){
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
		return listData;	
	}
	
	/**
	 * The id is appended to the query string as given.
	 */
	public String buildObjectUrl(String id){
		StringBuilder sb=new StringBuilder();
		sb.append("http://research.example:880/iChangDa/commonsAction/queryScienceContent.json?id=")
		.append(id);
		return sb.toString();
	}
	public ResearchSubInfo getObjectData(String id) throws JSONValidatorException{
		String url=buildObjectUrl(id);
		ResearchSubInfo subViewInfo=objectJSONData.getObjectJsonData(url);
		subViewInfo.setServerUrl("http://research.example:880");
		return subViewInfo;
	}

}
