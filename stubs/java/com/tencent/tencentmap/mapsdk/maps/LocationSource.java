/* Stand-in for the Tencent Map SDK's LocationSource (stubs/, see README). */
package com.tencent.tencentmap.mapsdk.maps;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(android.location.Location location);
    }
}
