/* Stand-in for the Tencent LBS search SDK's TencentSearch: answers from poi.json instead of the web
 * service (stubs/, see README). */
package com.tencent.lbssearch;

import android.content.Context;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.ExploreParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.ExploreResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class TencentSearch {
    public TencentSearch(Context context) {}

    public void search(SearchParam param, HttpResponseListener<SearchResultObject> listener) {
        SearchParam.Nearby b = param.getBoundary();
        String keyword = param.getKeyword();
        LatLng point = b == null ? null : b.getPoint();
        int r = b == null ? Integer.MAX_VALUE : b.getR(), size = param.getPageSize();
        boolean extend = b != null && b.isAutoExtend();
        Places.answer(
                () -> {
                    SearchResultObject result = new SearchResultObject();
                    result.data =
                            Places.find(
                                    keyword,
                                    point,
                                    r,
                                    extend,
                                    size,
                                    SearchResultObject.SearchResultData::new);
                    return result;
                },
                listener);
    }

    public void explore(ExploreParam param, HttpResponseListener<ExploreResultObject> listener) {
        ExploreParam.Nearby b = param.getBoundary();
        Places.answer(
                () -> {
                    ExploreResultObject result = new ExploreResultObject();
                    // Explore ignores any policy and page size, returns at most 10 places within
                    // the radius, and never widens the search.
                    result.data =
                            Places.find(
                                    null,
                                    b.getPoint(),
                                    b.getRadius(),
                                    false,
                                    10,
                                    ExploreResultObject.SearchResultData::new);
                    return result;
                },
                listener);
    }
}
