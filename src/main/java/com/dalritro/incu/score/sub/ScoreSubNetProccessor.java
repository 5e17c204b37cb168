/*
 * Builds the score-detail URL from the student id, term and year, and passes it to
 * ScoreSubJSONLoader, which uses the inherited net resource.
 */
package com.dalritro.incu.score.sub;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

import java.util.List;

public class ScoreSubNetProccessor extends AbsNetProccessor {
	private ScoreSubJSONLoader loader = null;

	public ScoreSubNetProccessor() {
		loader = new ScoreSubJSONLoader(net);
	}

	private String buildUrl(String xh, String xqm, String xn) {
		return super
				.buildFullUrl("/iChangDa/commonsAction/getStuScoreInfoByxh.json?xh="
						+ xh + "&xqm=" + xqm + "&xn=" + xn);
	}

	/**
	 * For example, xh "7", xqm "2" and xn "y" give the query xh=7&xqm=2&xn=y.
	 */
	public List<ScoreSubData> getListData(String xh, String xqm, String xn)
			throws JSONValidatorException {
		String url = buildUrl(xh, xqm, xn);
		return loader.getData(url);
	}
}
