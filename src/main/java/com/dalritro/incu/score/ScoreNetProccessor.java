/*
 * Builds the year-list URL for a student id and passes it to ScoreListJSONLoader, which uses the
 * inherited net resource.
 */
package com.dalritro.incu.score;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

import org.json.JSONArray;

public class ScoreNetProccessor extends AbsNetProccessor {
	private ScoreListJSONLoader loader = null;

	public ScoreNetProccessor() {
		loader = new ScoreListJSONLoader(net);
	}

	public JSONArray getListData(String xh) throws JSONValidatorException {
		String url = buildUrl(xh);
		return loader.getJSONArray(url);

	}

	/**
	 * For xh "123", the path passed to buildFullUrl ends in getStuScoreXnByxh.json?xh=123.
	 */
	private String buildUrl(String xh) {
		return super
				.buildFullUrl("/iChangDa/commonsAction/getStuScoreXnByxh.json?xh="
						+ xh);
	}
}
