package com.dalritro.incu.common.net;

import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.user.UserInfo;

public abstract class AbsNetProccessor {
	protected final String serverUrl= serverUrl_static;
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
			if (url.contains("?")) {
				urlBuffer.append("&key=");
			} else {
				urlBuffer.append("?key=");
			}
			urlBuffer.append(userInfo.getKey());
				urlBuffer.append("&username=");
				urlBuffer.append(userInfo.getUserName());
		}
		return urlBuffer.toString();
	}
}
