/*
 * Fetches the personal-items JSON for a URL and turns it into OaPrivateInfo objects. The reply
 * passes through jsonValidator, then the top-level day value and data array are read. Each array
 * entry, together with its nested attachments array, becomes one item. Any JSONException is logged
 * and rethrown as a JSONValidatorException carrying the standard invalid-data message, which
 * OaMoreActivity shows as a toast.
 */
package com.dalritro.incu.oa;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息列表
 */
public class OaPrivateListJSONData extends AbsJSONLoader {

	public OaPrivateListJSONData(NetResource net) {
		super(net);
	}

	/**
	 * 获得个人信息列表数据
	 * 
	 * @param functionUrl
	 *            URL地址
	 * @return 个人信息列表
	 * @throws JSONValidatorException
	 */
	public List<OaPrivateInfo> getData(String functionUrl)
			throws JSONValidatorException {
		List<OaPrivateInfo> oaPrivateList=null;
		String json = net.getNetResouce(functionUrl);
		json = jsonValidator(json);
		OaPrivateInfo oaPrivateInfo = new OaPrivateInfo();
		try {
			// The single top-level day value is copied onto every item below.
			String day=new JSONObject(json).getString("day");
			String data=new JSONObject(json).getString("data");
			// 取DATA数据
			JSONArray oaPrivateJsonDataArray = new JSONArray(data);
			oaPrivateList = new ArrayList<OaPrivateInfo>();
			// getString and getInt throw JSONException when a key is missing, so one incomplete
			// item fails the whole list.
			for (int i = 0; i < oaPrivateJsonDataArray.length(); i++) {
				oaPrivateInfo = new OaPrivateInfo();
				JSONObject item = oaPrivateJsonDataArray.getJSONObject(i);
				String content = item.getString("content");
				String title = item.getString("title");
				String source = item.getString("source");
				String type = item.getString("type");
				int readMark = item.getInt("readMark");
				String created = item.getString("created");
				// Keeps characters 5 to 9: for a value in yyyy-MM-dd form this leaves just MM-dd
				// for the list row.
				created = created.substring(5, 10);
				String flowName = item.getString("flowName");
				String nodeName = item.getString("nodeName");
				String docSize=item.getString("docSize");
				String url=item.getString("url");
				
				// 获得附件数组并获得数组中的信息
				String attachments=item.getString("attachments");
				JSONArray attachmentsArray=new JSONArray(attachments);
				List<AttachmentInfo> list = new ArrayList<AttachmentInfo>();
				for(int j=0;j<attachmentsArray.length();j++){
					AttachmentInfo attachmentInfo=new AttachmentInfo();
					JSONObject item1=attachmentsArray.getJSONObject(j);
					String fileName=item1.getString("fileName");
					String fileSize=item1.getString("fileSize");
					String fileUrl=item1.getString("fileUrl");
					attachmentInfo.setFileName(fileName);
					attachmentInfo.setFileSize(fileSize);
					attachmentInfo.setFileUrl(fileUrl);
					list.add(attachmentInfo);
				}

				oaPrivateInfo.setUrl(url);
				oaPrivateInfo.setDay(day);
				oaPrivateInfo.setList(list);
				oaPrivateInfo.setContent(content);
				oaPrivateInfo.setTitle(title);
				oaPrivateInfo.setSource(source);
				oaPrivateInfo.setType(type);
				oaPrivateInfo.setReadMark(readMark);
				oaPrivateInfo.setCreated(created);
				oaPrivateInfo.setFlowName(flowName);
				oaPrivateInfo.setNodeName(nodeName);
				oaPrivateInfo.setDocSize(docSize);
				oaPrivateList.add(oaPrivateInfo);
			}
			return oaPrivateList;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
	}
}
