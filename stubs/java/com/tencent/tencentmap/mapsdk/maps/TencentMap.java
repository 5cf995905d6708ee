/* Stand-in for the Tencent Map SDK's TencentMap: camera and my-location as plain values; camera moves
 * finish later on the main Looper (stubs/, see README). */
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.tencent.tencentmap.mapsdk.maps.model.*;

public class TencentMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final View view;
    boolean destroyed;
    private final Projection projection = new Projection(this);
    private CameraPosition camera = new CameraPosition(new LatLng(39.909, 116.397), 10f);
    private LocationSource source;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnCameraChangeListener cameraListener;

    TencentMap(View view) {
        this.view = view;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** A destroyed map turns its location source off. */
    void destroy() {
        destroyed = true;
        if (myLocationEnabled && source != null) source.deactivate();
    }

    public void setLocationSource(LocationSource source) {
        this.source = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        boolean was = myLocationEnabled;
        myLocationEnabled = enabled;
        if (enabled && !was && source != null) source.activate(location -> myLocation = location);
    }

    /**
     * The style is ignored here, while the SDK uses it to choose how the my-location point is
     * shown.
     */
    public void setMyLocationStyle(MyLocationStyle style) {}

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        // The camera jumps to its target in one posted step with a single onCameraChange, where
        // the SDK animates through the positions between.
        new Handler(Looper.getMainLooper())
                .post(
                        () -> {
                            if (destroyed) return;
                            camera =
                                    new CameraPosition(
                                            update.target,
                                            Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
                            CameraPosition now = camera;
                            if (cameraListener != null) cameraListener.onCameraChange(now);
                            if (callback != null) callback.onFinish();
                            if (cameraListener != null) cameraListener.onCameraChangeFinished(now);
                        });
    }
}
