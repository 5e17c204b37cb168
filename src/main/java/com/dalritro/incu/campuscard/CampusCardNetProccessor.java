/*
 * Builds the URL for a user's recent consumption data and passes it to the list loader, which
 * fetches and parses the reply.
 */
package com.dalritro.incu.campuscard;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

public class CampusCardNetProccessor extends AbsNetProccessor {
	private CampusCardListJSONLoader listJSONData;

	public CampusCardNetProccessor() {
		// The loader receives the net object inherited from AbsNetProccessor.
		this.listJSONData = new CampusCardListJSONLoader(net);
	}

	private String buildListUrl(String userName) {
		// The user name is appended as given; for "abc" the path ends in "?userName=abc" before
		// buildFullUrl completes it.
		String url = "/iChangDa/commonsAction/getNearDateConsumeData.json?userName="
				+  userName;
		return super.buildFullUrl(url);
	}

	public CampusCardInfo getListData(String userName) throws JSONValidatorException {
		String url = buildListUrl(userName);
		return this.listJSONData.getData(url);
	}
	
	
}
