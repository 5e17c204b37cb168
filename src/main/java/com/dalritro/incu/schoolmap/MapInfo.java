/*
 * Holds one campus: its display name and the full URL of its map image, both null until set.
 */
package com.dalritro.incu.schoolmap;

public class MapInfo {
    private String campusName = null; //校园名字
    private String url = null; // url
    
    public String getCampusName() {
        return campusName;
    }
    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    
}
