/* Stand-in for the Tencent Map SDK's MyLocationStyle (stubs/, see README). */
package com.tencent.tencentmap.mapsdk.maps.model;

public class MyLocationStyle {
    int type;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }
}
