/*
 * Builds contact-service URLs on the shared server base and passes them to
 * ContactGetObjectJSONData, which fetches and parses the JSON replies.
 */
package com.dalritro.incu.contact;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

public class ContactNetProccessor  extends AbsNetProccessor{
	/**
	 * This initializer can use net because AbsNetProccessor's field initializers run in the super
	 * constructor, before this one.
	 */
	private ContactGetObjectJSONData contactGetObjectJSONData=new ContactGetObjectJSONData(net);
	public ContactNetProccessor(){
	}
	/**查询通讯录的Url
	 * @param curVer
	 */
	public String buildQueryUpdateXMLPath(String curVer){
		// Goes through buildFullUrl, so the user's key and username follow curVer;
		// buildQueryhasNewVer adds no user parameters.
		return	super.buildFullUrl("/iChangDa/commonsAction/getAllTeaContactUrl.json?curVer="+curVer);
	}
	/**查询通讯录是否有新版本的Url
	 * @param curVer
	 */
	public String buildQueryhasNewVer(String curVer){
		return	serverUrl +"/iChangDa/commonsAction/swidthHasNewContactVer.json?curVer="+curVer;
	}
	/**创建xml文件的远程全路径路径=服务器url+相对路径
	 */
	public String buildXMLRemotePath(String path){
		// The path is appended as is: "/f.xml" gives the server base plus "/f.xml".
		return	serverUrl +path;
	}
	/**获取xml文件的远程连接地址
	 * @throws JSONValidatorException 
	 */
	public String getXMLUpdatePath(String curVer) throws JSONValidatorException{
		String url = this.buildQueryUpdateXMLPath(curVer);
		return contactGetObjectJSONData.getObjectJsonData(url);
	}
	
	/**判断通讯录是否有新版本
	 * @throws JSONValidatorException 
	 */
	public Object[] hasNewContactVersion(String curVer) throws JSONValidatorException{
		String url = this.buildQueryhasNewVer(curVer);
		return contactGetObjectJSONData.getBooleanObjectJsonData(url);
	}
}
