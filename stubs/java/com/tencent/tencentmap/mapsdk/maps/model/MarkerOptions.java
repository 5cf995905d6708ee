/* Stand-in for the Tencent Map SDK's MarkerOptions (stubs/, see README). */
package com.tencent.tencentmap.mapsdk.maps.model;

public class MarkerOptions {
    BitmapDescriptor icon;
    float anchorU, anchorV;
    LatLng position;

    /**
     * Stored only; no marker is drawn from them.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
