/*
 * Builds the campus map info address with the inherited buildFullUrl and hands it to
 * SchoolMapJSONData, which the constructor creates on the inherited net resource. getJsonData
 * returns the validated JSON text unparsed, so the caller can compare it with a cached copy.
 */
package com.dalritro.incu.schoolmap;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

public class SchoolMapNetProccessor extends AbsNetProccessor {
    private SchoolMapJSONData schoolMapJSONData; //数据处理
    
    public SchoolMapNetProccessor() {
        this.schoolMapJSONData = new SchoolMapJSONData(net);
    }
    
    /**
     * 构建获取全部资源的地址
     * 
     * @return url结果
     */
    private String buildListUrl() {
        return super.buildFullUrl("/iChangDa/commonsAction/getCampus3DMapInfo.json");
    }
    
    /** 获取json数据的方法 */
    public String getJsonData() throws JSONValidatorException{
     // 构建URL
        String url = buildListUrl();
        // 查找对象列表
        return schoolMapJSONData.getAllData(url);
    }
    
    
}
