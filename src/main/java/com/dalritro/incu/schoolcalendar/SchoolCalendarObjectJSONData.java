/*
 * Downloads a JSON object through the inherited net resource, passes the text through the
 * inherited jsonValidator, and returns the object's "url" string.
 */
package com.dalritro.incu.schoolcalendar;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对对象类型的JSON数据进行处理
 * 
 */
public class SchoolCalendarObjectJSONData extends AbsJSONLoader {

    public SchoolCalendarObjectJSONData(NetResource net) {
        super(net);
    }

    public String schoolCalendarObjectJSONData(String url)
            throws JSONValidatorException {
        // 返回数据处理
        String json = net.getNetResouce(url);
        json = jsonValidator(json);
        JSONObject jo;
        String serverUrl = null;
        try {
            // If the body isn't a JSON object or has no url key, JSONException is raised and
            // rethrown as JSONValidatorException, so callers handle one error type; a returned
            // value is therefore never null.
            jo = new JSONObject(json);
            serverUrl = jo.getString("url");

        } catch (JSONException e) {
            e.printStackTrace();
            throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
        }
        return serverUrl;
    }
}
