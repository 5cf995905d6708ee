/* Stand-in for the Tencent LBS search SDK's SearchParam: keyword, nearby boundary, page size (stubs/, see README). */
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * This stub has no page index and takes only a nearby circle as its boundary, unlike the SDK's
 * SearchParam.
 */
public class SearchParam {
    private String keyword;
    private Nearby boundary;
    private int pageSize = 10;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Nearby boundary) {
        this.boundary = boundary;
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public Nearby getBoundary() {
        return boundary;
    }

    public int getPageSize() {
        return pageSize;
    }

    public static class Nearby {
        private LatLng point;
        private int r = 1000;
        private boolean autoExtend;

        public Nearby point(LatLng point) {
            this.point = point;
            return this;
        }

        public Nearby r(int r) {
            this.r = r;
            return this;
        }

        public Nearby autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }

        public LatLng getPoint() {
            return point;
        }

        public int getR() {
            return r;
        }

        public boolean isAutoExtend() {
            return autoExtend;
        }
    }
}
