/* Stand-in for the Tencent Map SDK's BitmapDescriptor: just the marker hue (stubs/, see README). */
package com.tencent.tencentmap.mapsdk.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
