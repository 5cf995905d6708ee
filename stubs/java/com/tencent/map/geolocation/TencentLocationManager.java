/* Stand-in for the Tencent Location SDK's TencentLocationManager: relays GPS fixes from Android's own
 * LocationManager, which Robolectric lets a test set (stubs/, see README). */
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public final class TencentLocationManager {
    private static TencentLocationManager instance;

    private final Context app;
    private final LocationManager platform;
    private TencentLocation last;
    private final Map<TencentLocationListener, LocationListener> relays = new HashMap<>();

    private TencentLocationManager(Context app) {
        this.app = app;
        platform = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app =
                context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) instance = new TencentLocationManager(app);
        return instance;
    }

    public int requestLocationUpdates(
            TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        Looper on = looper != null ? looper : Looper.getMainLooper();
        LocationListener relay = location -> deliver(listener, location);
        relays.put(listener, relay);
        // Only GPS fixes are relayed, with no distance threshold, whereas the SDK also locates by
        // network and cell.
        platform.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, request.getInterval(), 0f, relay, on);
        Location known = platform.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (known != null) new Handler(on).post(() -> deliver(listener, known));
        // This stub always returns 0, whereas the SDK returns a non-zero code when it cannot
        // start.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener relay = relays.remove(listener);
        if (relay != null) platform.removeUpdates(relay);
    }

    public TencentLocation getLastKnownLocation() {
        if (last != null) return last;
        Location known = platform.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return known == null ? null : new TencentLocation(known);
    }

    private void deliver(TencentLocationListener listener, Location location) {
        last = new TencentLocation(location);
        listener.onLocationChanged(last, TencentLocation.ERROR_OK, "");
    }
}
