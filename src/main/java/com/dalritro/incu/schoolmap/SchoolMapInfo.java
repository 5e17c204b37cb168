/*
 * Campus map data: a version string that can only be set here, and a list of campus maps.
 */
package com.dalritro.incu.schoolmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园地图数据：版本号与各校区地图列表
 */
public class SchoolMapInfo {
    private String version = null; // 版本号
    /**
     * Starts as an empty list rather than null, so getMaplist returns a usable list before any
     * setter call. setMaplist replaces it with the caller's list, null included.
     */
    private List<MapInfo> maplist = new ArrayList<MapInfo>(); // 校区地图列表

    public void setVersion(String version) {
        this.version = version;
    }

    public List<MapInfo> getMaplist() {
        return maplist;
    }

    public void setMaplist(List<MapInfo> maplist) {
        this.maplist = maplist;
    }

}
