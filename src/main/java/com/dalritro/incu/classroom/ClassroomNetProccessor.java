/*
 * Supplies a fixed building-list URL to the classroom loader and returns the list that the loader
 * parses.
 */
package com.dalritro.incu.classroom;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

import java.util.List;

public class ClassroomNetProccessor extends AbsNetProccessor {
	private ClassroomListJSONLoader listJSONData;

	public ClassroomNetProccessor() {
		// The loader receives the inherited net object.
		this.listJSONData = new ClassroomListJSONLoader(net);
	}

	private String buildListUrl() {
		// The full address is built here with no parameters and without buildFullUrl, so this
		// method alone sets the host and port.
		StringBuilder result = new StringBuilder("http://campus.example:880");
		
		result.append("/iChangDa/commonsAction/getAllJxlhRefData.json");
		return result.toString();
	}

	/**
	 * Validation errors, and a response that is not a parsable array, propagate to the caller.
	 */
	public List<ClassroomInfo> getListData() throws JSONValidatorException {
		String url = buildListUrl();
		return listJSONData.getData(url);
	}
}
