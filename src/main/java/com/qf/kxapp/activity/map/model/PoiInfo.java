/*
 * Holds one point-of-interest result: whether it came from a suggestion or a search, its title,
 * id, province, city, district, address and coordinates.
 */
package com.qf.kxapp.activity.map.model;

import com.tencent.map.tools.json.JsonComposer;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * poi搜索item数据实体
 *
 */
public class PoiInfo extends JsonComposer {
    /**
     * sug
     */
    public static final int SOURCE_SUG = 0;
    /**
     * 搜索
     */
    public static final int SOURCE_SEARCH = 1;

    public int source;
    public String title;
    public String id;
    public String province;
    public String city;
    public String district;
    public String address;
    /**
     * Starts as a new LatLng, so the field is non-null unless something reassigns it.
     */
    public LatLng latLng = new LatLng();
}
