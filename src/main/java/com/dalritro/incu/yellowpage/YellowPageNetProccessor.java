/*
 * Builds the service URLs for the update-path query, the version check and the file download, and
 * hands each query to YellowPageGetObjectJSONData, which uses the net resource inherited from
 * AbsNetProccessor.
 */
package com.dalritro.incu.yellowpage;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

public class YellowPageNetProccessor extends AbsNetProccessor {

	private YellowPageGetObjectJSONData yellowPageGetObjectJSONData;

	public YellowPageNetProccessor() {
		yellowPageGetObjectJSONData = new YellowPageGetObjectJSONData(net);
	}

	// 拼接查询最新XML文件服务地址
	public String buildQueryUpdateXMLPath(String curVer) {
		// curVer is appended as is, so an empty version yields a query ending in "curVer=".
		return "http://campus-app.example:880/campusapp/commonsAction/getAllTeaContactSubUrl.json?curVer=" + curVer;
	}
	
	// 拼接查询是否有新版本服务地址
	public String buildQueryhasNewVer(String curVer) {
		return "http://campus-app.example:880/campusapp/commonsAction/swidthHasNewYelloPageVer.json?curVer=" + curVer;
	}

	// 拼接远程XML地址
	public String buildXMLRemotePath(String path) {
		// path must begin with a separator, as loadRemoteData supplies.
		return "http://campus-app.example:880" + path;
	}

	/*
	 * 获取更新XML地址
	 * 
	 */
	public String getXMLUpdatePath(String curVer) throws JSONValidatorException {
		String url = buildQueryUpdateXMLPath(curVer);
		return yellowPageGetObjectJSONData.getObjectJsonData(url);
	}
	
	/*
	 * 检查是否有最新版本
	 * 
	 */
	public Object[] hasNewYellowPageVersion(String curVer) throws JSONValidatorException {
		// Returns the {flag, remoteVer} pair unchanged from the JSON loader.
		String url = buildQueryhasNewVer(curVer);
		return yellowPageGetObjectJSONData.getBooleanObjectJsonData(url);
	}

}
