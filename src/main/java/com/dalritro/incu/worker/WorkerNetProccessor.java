/*
 * Turns a worker id into the staff-list URL and hands it to WorkerListJSONLoader, which does the
 * fetching and parsing. The loader is given the net field inherited from AbsNetProccessor.
 */
package com.dalritro.incu.worker;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

import java.util.List;

/**
  * 网络数据处理器
  * 
  */
public class WorkerNetProccessor extends AbsNetProccessor {

	/**
	 * 数据加载器
	 */
	private WorkerListJSONLoader loader = null;

	public WorkerNetProccessor() {
		loader = new WorkerListJSONLoader(net);
	}
	/***
	 * 返回单位人员基本信息集合
	 * @param gh
	 * @return
	 * @throws JSONValidatorException
	 */
	public List<WorkerBaseInfo> getListData(final String gh) throws JSONValidatorException {
		// 构造url
		String url = buildUrl(gh);

		return loader.getJSONArray(url);
	}

	/**
	 * 构建url地址
	 * 
	 * @param gh
	 * @return
	 */
	private String buildUrl(String gh) {
		// The id is appended after gh= as given, and buildFullUrl completes the address.
		return buildFullUrl("/iChangDa/commonsAction/getAllWorkerBaseInfo.json?gh="+ gh);
	}
}
