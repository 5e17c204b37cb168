/*
 * Gets the school calendar page address. buildObjectUrl gives a fixed JSON endpoint with no
 * parameters. getData passes that endpoint to SchoolCalendarObjectJSONData, which the constructor
 * builds on the inherited net resource, and returns the url field it extracts.
 */
package com.dalritro.incu.schoolcalendar;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

/**
 * 负责构造请求URL，并委托网络处理类进行网络访问及数据处理
 * 
 */

public class SchoolCalendarNetProccessor extends AbsNetProccessor {
    // 网络处理
    private SchoolCalendarObjectJSONData objectJSONData;

    public SchoolCalendarNetProccessor() {
        objectJSONData = new SchoolCalendarObjectJSONData(net);
    }

    public String buildObjectUrl() {
        StringBuilder result = new StringBuilder("http://app.campus.example:880");
        result.append("/iChangDa//commonsAction/queryWxXLHttpUrl.json");
        return result.toString();
    }

    public String getData() throws JSONValidatorException {
        String url = buildObjectUrl();
        return objectJSONData.schoolCalendarObjectJSONData(url);
    }
}
