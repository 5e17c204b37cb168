/*
 * Builds the attendance endpoint URLs from an employee number gh and a month kqny and hands each
 * URL to a single AttendGetObjectJSONData, which fetches and parses it. That loader is given this
 * processor's net. gh and kqny go into the query string exactly as they are passed.
 */
package com.dalritro.incu.attendance;

import com.dalritro.incu.attendance.bean.AttSummary;
import com.dalritro.incu.attendance.bean.Attdetail;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

import java.util.List;

/**
 * 考勤信息获取网络读取类
 */
public class AttendNetProccessor extends  AbsNetProccessor {
	private AttendGetObjectJSONData attendGetObjectJSONData;
	
	public AttendNetProccessor(){
		super();
		// Created after super() returns, so the loader gets whatever net the superclass
		// constructor left in place.
		this.attendGetObjectJSONData = new AttendGetObjectJSONData(net);
	}
	
	public String buildQueryMaxMonthUrl(String gh){
		return super.buildFullUrl("/iChangDa/commonsAction/queryworkAttMaxMonth.json"+"?gh="+gh);
	}
	/**
	 * 绑定用户考勤具体信息的URL地址
	 * @param gh
	 * @param kqny
	 */
	public String buildQueryListViewDataUrl(String gh,String kqny){
		// For gh "1001" and kqny "201905" the path ends in
		// getOneWorkMonthWorkAttInfo.json?gh=1001&kqny=201905, and buildFullUrl then completes it.
		return super.buildFullUrl("/iChangDa/commonsAction/getOneWorkMonthWorkAttInfo.json"+"?gh="+gh+"&kqny="+kqny);
	}
	
	/**
	 * 绑定用户考勤的统计情况统计
	 * @param gh
	 * @param kqny
	 */
	public String buildQueryAttendSummaryUrl(String gh,String kqny){
		return super.buildFullUrl("/iChangDa/commonsAction/queryworkAttSummaryInfo.json"+"?gh="+gh+"&kqny="+kqny);
	}
	/**
	 * 获取用户最新的考勤月份
	 * @param gh
	 */
	public String getMaxAttendMonth(String gh) throws JSONValidatorException{
		String url = this.buildQueryMaxMonthUrl(gh);
		// Returns null when the reply cannot be parsed as a JSON object holding "maxatdmonth".
		return this.attendGetObjectJSONData.getObjectJsonData(url);
	}
	
	
	/**
	 * 根据用户空间和指定考勤月份获取考勤明细
	 * @param gh 工号
	 * @param kqny 考勤时间
	 * @throws JSONValidatorException 
	 */
	public List<Attdetail> queryListViewData(String gh, String kqny) throws JSONValidatorException{
		String url = this.buildQueryListViewDataUrl(gh, kqny);
		return attendGetObjectJSONData.getData(url);
	}
	
	/**
	 * 根据用户空间和指定考勤月份获取考勤统计情况
	 * @param gh 员工号
	 * @param kqny 考勤日期
	 * @throws JSONValidatorException 
	 */
	public AttSummary getAtDataByOneYearMonth(String gh, String kqny) throws JSONValidatorException{
		String url = this.buildQueryAttendSummaryUrl(gh, kqny);
		return attendGetObjectJSONData.getAttSumObjectJsonData(url);
	}
}
