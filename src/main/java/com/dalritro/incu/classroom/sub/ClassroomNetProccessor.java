/*
 * Fetches the idle-room records for one date and building through a ClassroomSubJSONLoader built
 * on the inherited net field.
 */
package com.dalritro.incu.classroom.sub;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

import java.util.List;

public class ClassroomNetProccessor extends AbsNetProccessor {
	private ClassroomSubJSONLoader subJSONLoader = null;
	
	public ClassroomNetProccessor() {
		subJSONLoader = new ClassroomSubJSONLoader(net);
	}

	public List<ClassroomSubInfo> getclassroomSubJSONData(String date,String loId)
			throws JSONValidatorException {
		// date and loId are appended as-is as query parameters, and a JSONValidatorException from
		// the loader passes on to the caller.
		String url = buildSubUrl(date, loId);
		return subJSONLoader.getClassroomSubInfo(url);
	}
	
	private String buildSubUrl(String date,String loId) {
		return "http://ios.campus.example:880/app/commonsAction/getIdleRoomData.json?date="+date+"&&jxlh="+loId;
	}
}
