/*
 * Root of a parsed route file: the BusList version attribute and the list of routes.
 */
package com.dalritro.incu.schoolbus.bean;

import java.util.List;

/**
* @ClassName: SchoolbusXMLInfo
*
*/
public class SchoolbusXMLInfo {

    private String version;
    /**
     * Set only when the BusList end tag is handled, so it is null for a parse that never gets that
     * far.
     */
    private List<SchoolbusLineInfo> SchoolbusLineInfoList;

    public List<SchoolbusLineInfo> getSchoolbusLineInfoList() {
        return SchoolbusLineInfoList;
    }

    public void setSchoolbusLineInfoList(
            List<SchoolbusLineInfo> schoolbusLineInfoList) {
        SchoolbusLineInfoList = schoolbusLineInfoList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
