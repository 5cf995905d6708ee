/* Stand-in for the Tencent LBS search SDK's SearchResultObject (stubs/, see README). */
package com.tencent.lbssearch.object.result;

import java.util.List;

public class SearchResultObject {
    public List<SearchResultData> data;

    public static class SearchResultData extends PoiData {}
}
