/*
 * Serializable data for one bus route: six attribute strings copied from a BusLine element, plus
 * its station list and drawing point list, which the XML handler sets when points and gpoints
 * close.
 */
package com.dalritro.incu.schoolbus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
* @ClassName: SchoolbusLineInfo
* @Description: 校车路线信息
 *
 */
public class SchoolbusLineInfo implements Serializable{

	/**
	 * A fixed serialVersionUID sets the stream version instead of one computed from the class
	 * shape.
	 */
	private static final long serialVersionUID = 7954458423029214076L;
	private String xlbh;
	private String xlmc;
	private String xllb;
	private String fcsj;
	private String xlms;
	private String xlbz;
	/**
	 * Null when the route's XML has no points element.
	 */
	private List<PointInfo> pointList; 
	/**
	 * Likewise null without a gpoints element.
	 */
	private List<GpointsInfo> gpointsList;//画图用
	public String getXlbh() {
		return xlbh;
	}
	public void setXlbh(String xlbh) {
		this.xlbh = xlbh;
	}
	public String getXlmc() {
		return xlmc;
	}
	public void setXlmc(String xlmc) {
		this.xlmc = xlmc;
	}
	public String getXllb() {
		return xllb;
	}
	public void setXllb(String xllb) {
		this.xllb = xllb;
	}
	public String getFcsj() {
		return fcsj;
	}
	public void setFcsj(String fcsj) {
		this.fcsj = fcsj;
	}
	public String getXlms() {
		return xlms;
	}
	public void setXlms(String xlms) {
		this.xlms = xlms;
	}
	public String getXlbz() {
		return xlbz;
	}
	public void setXlbz(String xlbz) {
		this.xlbz = xlbz;
	}
	public List<PointInfo> getPointList() {
		return pointList;
	}
	public void setPointList(List<PointInfo> pointList) {
		this.pointList = pointList;
	}
	public List<GpointsInfo> getGpointsList() {
		return gpointsList;
	}
	public void setGpointsList(List<GpointsInfo> gpointsList) {
		this.gpointsList = gpointsList;
	}
	

}
