/*
 * Base for loaders that fetch JSON through a NetResource and pass each raw response through
 * jsonValidator before use.
 */
package com.dalritro.incu.common.json;

import com.dalritro.incu.common.net.NetResource;

public abstract class AbsJSONLoader {

	private final String			dataKey	= "WWW.DALRITRO.COM";

	protected NetResource			net;

	public AbsJSONLoader(NetResource net) {
		this.net = net;
		
	}

	/**
	 * Rejects null text and text lacking the marker, strips every copy of the marker, and treats a
	 * remainder of exactly "-1" as an expired session.
	 */
	protected String jsonValidator(String oldJSON) throws JSONValidatorException {
		if (oldJSON == null) {
			throw new JSONValidatorException(JSONValidatorException.NULL_ERROR_MESSAGE);
		}
		// 非法数据
		if (!oldJSON.contains(dataKey)) {
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
		String json = oldJSON.replace(dataKey, "");
		// 判断Session
		if (json.equals("-1")) {
			throw new JSONValidatorException(JSONValidatorException.TIMEOUT_MESSAGE);
		}
		return json;
	}
	
}
