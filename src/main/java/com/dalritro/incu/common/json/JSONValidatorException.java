/*
 * Checked exception thrown by AbsJSONLoader.jsonValidator, carrying one of the three messages
 * below for null, invalid or session-timeout responses.
 */
package com.dalritro.incu.common.json;

/**
 * 从网络获取JSON数据的自定义异常类
 * 
 */
public class JSONValidatorException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final String NULL_ERROR_MESSAGE = "网络异常，未从网络获取数据！";
	public static final String INVALIDATE_ERROR_MESSAGE = "非法的JSON数据！";
	public static final String TIMEOUT_MESSAGE = "登录超时，请重新登录！";

	public JSONValidatorException(String message) {
		super(message);
	}

}
