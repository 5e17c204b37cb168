/*
 * Builds the request paths for the notice list and for a single notice, and passes each through
 * buildFullUrl to one InformListJSONData that shares the inherited net resource. For user flag 3,
 * the list path ends in queryMessageTits.json?flag=3; fbh is appended exactly as given.
 */
package com.dalritro.incu.inform;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

import java.util.List;

public class InformNetProccessor extends AbsNetProccessor {

	private InformListJSONData informListJSONData;

	public InformNetProccessor() {
		super();
		informListJSONData = new InformListJSONData(this.net);
	}

	private String buildListUrl(int userFlag) {
		return super.buildFullUrl("/iChangDa/commonsAction/queryMessageTits.json?flag=" + userFlag);
	}

	public List<InformInfo> getListData(int userFlag) throws JSONValidatorException {
		String url = this.buildListUrl(userFlag);
		return informListJSONData.getData(url);
	}

	private String buildContentListUrl(String fbh) {
		return super.buildFullUrl("/iChangDa/commonsAction/queryMessageContent.json?fbh=" + fbh);
	}

	public InformInfo getContentData(String fbh) throws JSONValidatorException {
		String url = this.buildContentListUrl(fbh);
		return informListJSONData.getContentData(url);
	}
}
