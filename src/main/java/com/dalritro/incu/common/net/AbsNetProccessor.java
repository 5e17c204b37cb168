/*
 * Builds absolute request URLs for subclasses from a fixed server base. When GlobalInfo holds a
 * user, it appends that user's key and username as URL-encoded query parameters.
 */
package com.dalritro.incu.common.net;

import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.user.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class AbsNetProccessor {
	protected final String serverUrl= serverUrl_static;
	/**
	 * Each instance has its own NetResource, which subclasses pass on to their loaders.
	 */
	protected  NetResource net= new NetResource();
	protected static final String serverUrl_static="http://ios.campus.example:880";
	/**
	 * 使用用户信息创建url
	 */
	protected String buildFullUrl(String url){
		StringBuffer urlBuffer=new StringBuffer(serverUrl);
		urlBuffer.append(url);
		UserInfo userInfo=GlobalInfo.getInstance().getUserInfo();
		if(userInfo!=null){
			// Chooses the separator so that an existing query string is extended:
			// "/a.json?curVer=3" becomes base + "/a.json?curVer=3&key=..&username=..".
			if (url.contains("?")) {
				urlBuffer.append("&key=");
			} else {
				urlBuffer.append("?key=");
			}
			try {
				urlBuffer.append(URLEncoder.encode(userInfo.getKey(), "UTF-8"));
				urlBuffer.append("&username=");
				urlBuffer.append(URLEncoder.encode(userInfo.getUserName(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return urlBuffer.toString();
	}
}
