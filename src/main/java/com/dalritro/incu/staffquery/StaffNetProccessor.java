/*
 * Builds the two staff query URLs on the base from AbsNetProccessor and hands them to
 * StaffqueryListJSONData for fetching and parsing. The calls block on the network, so the
 * activities shown run them on worker threads.
 */
package com.dalritro.incu.staffquery;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

import java.util.List;

/**
 * 员工网络处理器，用于从远程获取员工信息
 */
public class StaffNetProccessor extends AbsNetProccessor {

	/**
	 * Initialised after the superclass constructor, so it sees whatever net that constructor set.
	 */
	private StaffqueryListJSONData staffqueryListJSONData = new StaffqueryListJSONData(net);
	/**
	 * 加工信息列表的url
	 * 
	 * @return
	 */
	private String buildListUrl(String address) {
		// address is an already-encoded query string such as "beginAge=30&sex=0".
		return super.buildFullUrl("/iChangDa/commonsAction/queryTeacherByCompq.json?"+address);
	}
	
	/**
	 * 获取员工信息列表
	 * 
	 * @throws JSONValidatorException
	 * 
	 */
	public List<StaffInfo> getStaffListData(String address) throws JSONValidatorException {
		String url = buildListUrl(address);
		return staffqueryListJSONData.getData(url);
	}
	
	/**
	 * 员工信息内的图片地址url
	 * 
	 * @return
	 */
	private String buildStaffImgUrl(String gh) {
		return super.buildFullUrl("/iChangDa/commonsAction/queryPersionIcoUrl.json?gh="+gh);
	}

	/**
	 * 获取员工信息内的图片地址
	 * 
	 * @throws JSONValidatorException
	 * 
	 */
	public String getStaffImgUrl(String gh) throws JSONValidatorException {
		String url = buildStaffImgUrl(gh);
		String staffImgData = staffqueryListJSONData.getStaffImgUrl(url);
		// A null result skips the rebuild and is returned as is; the detail screen treats it as no
		// photo.
		if (staffImgData != null) {
			staffImgData = buildImgUrl(staffImgData);
		}
		return staffImgData;
	}
	
	private String buildImgUrl(String url) {
		return super.buildFullUrl(url);
	}

}
