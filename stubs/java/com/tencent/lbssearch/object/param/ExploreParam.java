/* Stand-in for the Tencent LBS search SDK's ExploreParam: places around a point (stubs/, see README). */
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class ExploreParam {
    private final Nearby boundary;
    private Policy policy = Policy.DEFAULT;

    public ExploreParam(Nearby boundary) {
        this.boundary = boundary;
    }

    /**
     * The policy sits in a private field with no getter, so it changes no result here.
     */
    public ExploreParam policy(Policy policy) {
        this.policy = policy;
        return this;
    }

    public Nearby getBoundary() {
        return boundary;
    }

    public enum Policy {
        DEFAULT
    }

    public static class Nearby {
        private final LatLng point;
        private final int radius;

        public Nearby(LatLng point, int radius) {
            this.point = point;
            this.radius = radius;
        }

        public LatLng getPoint() {
            return point;
        }

        public int getRadius() {
            return radius;
        }
    }
}
