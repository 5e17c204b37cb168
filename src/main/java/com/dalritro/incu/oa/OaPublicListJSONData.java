/*
 * Fetches text from a URL through the inherited net resource, runs it through jsonValidator, and
 * parses it as a JSON array of document records. Each record becomes an OaPublicInfo, and its
 * nested attachments array becomes a list of AttachmentInfo entries. A JSONValidatorException
 * reaches the caller, while a JSONException is only printed and the method returns whatever list
 * it had built so far.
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

public class OaPublicListJSONData extends AbsJSONLoader {

    public OaPublicListJSONData(NetResource net) {
        super(net);
    }

    public List<OaPublicInfo> getData(String functionUrl) throws JSONValidatorException {
        List<OaPublicInfo> oaPublicLlist = null;
        String json = net.getNetResouce(functionUrl);
        // The validator's result replaces the raw text, and a validation failure ends the call
        // here with no list.
        json = jsonValidator(json);

        JSONArray oaJsonArray = null;
        try {
            oaJsonArray = new JSONArray(json);
            oaPublicLlist = new ArrayList<OaPublicInfo>();
            for (int i = 0; i < oaJsonArray.length(); i++) {
                OaPublicInfo oaPublicInfo = new OaPublicInfo();
                JSONObject item = oaJsonArray.getJSONObject(i);
                String content = item.getString("content");// 内容
                String type = item.getString("type");// 公文类型
                String title = item.getString("title");
                String creator = item.getString("creator");
                String created = item.getString("created");
                // Keeps only the characters at indices 5 through 9; a created string shorter than
                // 10 characters throws StringIndexOutOfBoundsException, which is not caught here.
                created = created.substring(5, 10);

                String url = item.getString("url");
                String createDept = item.getString("createDept");
                int isTop = item.getInt("isTop");
                String attachments = item.getString("attachments");
                // The attachments value is parsed again as its own array, so an empty array gives
                // an empty attachment list and never null.
                JSONArray attachmentsArray = new JSONArray(attachments);
                List<AttachmentInfo> list = new ArrayList<AttachmentInfo>();
                for (int j = 0; j < attachmentsArray.length(); j++) {
                    AttachmentInfo attachmentInfo = new AttachmentInfo();
                    JSONObject attachmentItem = attachmentsArray.getJSONObject(j);
                    String fileName = attachmentItem.getString("fileName");
                    String fileSize = attachmentItem.getString("fileSize");
                    String fileUrl = attachmentItem.getString("fileUrl");
                    attachmentInfo.setFileName(fileName);
                    attachmentInfo.setFileSize(fileSize);
                    attachmentInfo.setFileUrl(fileUrl);
                    list.add(attachmentInfo);
                }
                oaPublicInfo.setList(list);
                oaPublicInfo.setContent(content);
                oaPublicInfo.setType(type);
                oaPublicInfo.setTitle(title);
                oaPublicInfo.setCreator(creator);
                oaPublicInfo.setCreated(created);
                oaPublicInfo.setUrl(url);
                oaPublicInfo.setCreateDept(createDept);
                oaPublicInfo.setIsTop(isTop);
                // Only fully read records are added; a record missing any key throws before this
                // line and is left out.
                oaPublicLlist.add(oaPublicInfo);
            }

            return oaPublicLlist;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException: null if the outer text was not a JSON array,
        // otherwise the records added before the one that failed.
        return oaPublicLlist;
    }
}
