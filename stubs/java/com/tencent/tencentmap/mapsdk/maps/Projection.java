/* Stand-in for the Tencent Map SDK's Projection: Web Mercator (256-px tiles x 2^zoom) around the camera
 * target at the MapView's centre (stubs/, see README). */
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Projection {
    private final TencentMap map;

    Projection(TencentMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double scale = 256 * Math.pow(2, c.zoom);
        return new Point(
                (int) Math.round(map.view.getWidth() / 2.0 + (x(p) - x(c.target)) * scale),
                (int) Math.round(map.view.getHeight() / 2.0 + (y(p) - y(c.target)) * scale));
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
