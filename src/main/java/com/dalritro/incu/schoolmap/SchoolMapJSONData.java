/*
 * Fetches the campus map list and turns it into a SchoolMapInfo. getAllData only downloads and
 * validates the text, so the caller can cache that text as it is. getData later parses the text
 * without network access, reading a version and a data array of objects that each have campusName
 * and url.
 */
package com.dalritro.incu.schoolmap;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolMapJSONData extends AbsJSONLoader {

    public SchoolMapJSONData(NetResource net) {
        super(net);
    }

    /**
     * 查找对象列表
     * 
     * @param funcitonUrl
     *            对象URL
     * @return
     * @throws JSONValidatorException
     */
    public String getAllData(String funcitonUrl) throws JSONValidatorException {
        String json = net.getNetResouce(funcitonUrl);
        json = jsonValidator(json);
        return json;
    }

    public SchoolMapInfo getData(String data) throws JSONValidatorException {
        SchoolMapInfo schoolMapInfo = new SchoolMapInfo();
        MapInfo mapInfo = new MapInfo();
        String schoolMapData = null;
        String version= null;
        try {
            // Expects an object such as
            // {"version":"3","data":[{"campusName":"East","url":"/maps/east.jpg"}]}. The data
            // value is read as text and then parsed again as an array.
            version = new JSONObject(data).getString("version");
            schoolMapData = new JSONObject(data).getString("data");
            JSONArray schoolMapJsonArray = new JSONArray(schoolMapData);
            List<MapInfo> mapInfoList = new ArrayList<MapInfo>();
            for (int i = 0; i < schoolMapJsonArray.length(); i++) {
                mapInfo = new MapInfo();
                // 获取到当前的对象
                JSONObject obj = schoolMapJsonArray.getJSONObject(i);
                String campusName = obj.getString("campusName");
                String url = obj.getString("url");
                
                // 存放到对象中
                mapInfo.setCampusName(campusName);
                mapInfo.setUrl("http://app.campus.example:880" + url);
                
                mapInfoList.add(mapInfo);
            }
            schoolMapInfo.setVersion(version);
            schoolMapInfo.setMaplist(mapInfoList);
            return schoolMapInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
        }
    }

}
