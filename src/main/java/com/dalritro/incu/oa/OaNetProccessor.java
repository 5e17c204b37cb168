/*
 * Builds the two OA list URLs and hands each to its JSON loader, which fetches and parses it. The
 * two loaders share the net resource inherited from AbsNetProccessor.
 */
package com.dalritro.incu.oa;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

import java.util.List;

/**
 * OA相关网络请求
 */
public class OaNetProccessor extends AbsNetProccessor {

	/**
	 * Field initializers run after the superclass constructor, so both loaders receive the net
	 * value it set.
	 */
	private OaPublicListJSONData publicListJSONData = new OaPublicListJSONData(
			net);

	private OaPrivateListJSONData privateListJSONData = new OaPrivateListJSONData(
			net);

	private String buildListUrl() {
		return super.buildFullUrl("/iChangDa/commonsAction/getNCU_WS_CommonPublicData.json");
	}

	private String buildListUrl(String gh) {
		// The account number is appended to the query string as given.
		return super.buildFullUrl("/iChangDa/commonsAction/getNCU_WS_CommonPersonData.json?gh=" + gh);
	}

	/**
	 * 获得公共公告列表数据
	 * 
	 * @return 公告列表
	 * @throws JSONValidatorException
	 */
	public List<OaPublicInfo> getPublicListData() throws JSONValidatorException {
		String url = buildListUrl();
		return publicListJSONData.getData(url);
	}

	/**
	 * 根据账号获得个人信息列表数据
	 * 
	 * @param gh
	 * @return 个人信息列表
	 * @throws JSONValidatorException
	 */
	public List<OaPrivateInfo> getPrivateListData(String gh)
			throws JSONValidatorException {
		String url = buildListUrl(gh);
		return privateListJSONData
				.getData(url);
	}
}
