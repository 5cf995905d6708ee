/* Stand-in for the Tencent Location SDK's TencentLocationListener (stubs/, see README). */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
