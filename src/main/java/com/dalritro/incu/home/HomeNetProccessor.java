/*
 * Builds the home screen's request URLs and hands each to one of two loaders that share the
 * inherited net: the marquee list and both introduction texts go through HomeIntroduceJSONLoader,
 * and the APK version lookup goes through GetVersionJSONData. Each public getter builds its URL,
 * then fetches and parses it in one call, and passes on any JSONValidatorException.
 * buildRemoteApkUpdatePath returns a fixed download address and makes no request.
 */
package com.dalritro.incu.home;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;
import com.dalritro.incu.home.login.ApkVer;
import com.dalritro.incu.home.login.GetVersionJSONData;
import com.dalritro.incu.inform.InformInfo;

import java.util.List;

public class HomeNetProccessor extends AbsNetProccessor {
	private HomeIntroduceJSONLoader jsonLoader;
	
	private GetVersionJSONData getVersionJSONData;

	public HomeNetProccessor() {
		super();

		// Both loaders get the same inherited net reference, so every request made here goes
		// through one shared resource.
		jsonLoader = new HomeIntroduceJSONLoader(net);
		
		getVersionJSONData = new GetVersionJSONData(net);
	}
	
	private String buildMarqueeUrl(int userFlag) {
		// The host part comes from the inherited buildFullUrl rather than the fixed base used
		// below, and the int is appended as is, so userFlag 2 gives a path ending in
		// queryMessageTits.json?flag=2.
		return super.buildFullUrl("/iChangDa/commonsAction/queryMessageTits.json?flag=" + userFlag);
	}

	public List<InformInfo> getMarqueeListData(int userFlag) throws JSONValidatorException {
		String url = buildMarqueeUrl(userFlag);
		return jsonLoader.getMarqueeData(url);
	}

	/**
	 * 
	 * @return 科院介绍--中文
	 */
	private String buildChnUrl() {
		StringBuilder result = new StringBuilder("http://app.university.example:880");
		result.append("/iChangDa/commonsAction/getScIntroduction_Zh_cn.json");

		return result.toString();
	}
	
	/**
	 * 
	 * @return 获取版本信息路径
	 */
	private String buildGetVerUrl() {
		StringBuilder result = new StringBuilder("http://app.university.example:880");
		result.append("/iChangDa/newapk/getApkVersion");

		return result.toString();
	}

	/**
	 * 
	 * @return 科院介绍--英文
	 */
	private String buildEngUrl() {
		StringBuilder result = new StringBuilder("http://app.university.example:880");
		result.append("/iChangDa/commonsAction/getScIntroduction_en.json");

		return result.toString();
	}

	/**
	 * @return 新的Apk存放路径
	 */
	public String buildRemoteApkUpdatePath() {
		return "http://app.university.example:880/iChangDa/newapk/INCU.apk";
	}

	/**
	 * 
	 * @return 科院介绍--中文
	 * @throws JSONValidatorException
	 */
	public String getChnData() throws JSONValidatorException {
		return jsonLoader.getData(buildChnUrl());
	}

	/**
	 * 
	 * @return 获取科院介绍--英文
	 * @throws JSONValidatorException
	 */
	public String getEngData() throws JSONValidatorException {
		return jsonLoader.getData(buildEngUrl());
	}

	/**
	 * 获取apk版本信息
	 * 
	 * @return
	 * @throws JSONValidatorException
	 */
	public ApkVer getNewApkVersion() throws JSONValidatorException {
		// A reply that passes validation but cannot be parsed comes back as an ApkVer with verCode
		// -1, not as an exception.
		return getVersionJSONData.getObjectJsonData(buildGetVerUrl());
	}
}
