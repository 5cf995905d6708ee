/* Fields shared by the stand-in search/explore result rows of the Tencent LBS search SDK (stubs/, see README). */
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class PoiData {
    public String id;
    public String title;
    public String address;
    public AdInfo ad_info;
    public LatLng latLng;
}
