/*
 * Builds the fee-detail URL for a department number and passes it to PaySubJSONLoader, which
 * fetches and parses the rows. Any failure reaches the caller as JSONValidatorException.
 */
package com.dalritro.incu.pay.sub;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

import java.util.List;

public class PaySubNetProccessor extends AbsNetProccessor {
	private PaySubJSONLoader loader = null;//对json进行验证及解析
		
	/**
	 * 初始化类加载连接
	 */
	public PaySubNetProccessor() {
		loader = new PaySubJSONLoader(net);
	}
	
	/**
	 * 返回完整的数据接口url地址
	 * @param xmbh
	 * @return
	 */
	private String buildUrl(String xmbh) {
		// The department number is appended as the xmbh query value of the relative path before
		// buildFullUrl is applied.
		return super.buildFullUrl("/iChangDa/commonsAction/getPartMentFundInfo.json?xmbh=" + xmbh);
	}
		
	/**
	 * @Title: getListData
	 * @Description: 根据部门编号从网络上获取经费明细
	 */
	public List<PaySubData> getListData(String xmbh)
			throws JSONValidatorException {
		String url = buildUrl(xmbh);//完整路径
		return loader.getData(url);//传进去一个完整路径
	}
}
