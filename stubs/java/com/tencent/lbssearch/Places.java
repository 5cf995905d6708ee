/* Helper of the stand-in for the Tencent LBS search SDK: searches poi.json (stubs/, see README). */
package com.tencent.lbssearch;

import android.os.Handler;
import android.os.Looper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.result.AdInfo;
import com.tencent.lbssearch.object.result.PoiData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

final class Places {
    /** Works off the main thread and answers on the main Looper, like a network call. */
    static <T> void answer(Callable<T> work, HttpResponseListener<T> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(
                        () -> {
                            try {
                                T result = work.call();
                                main.post(() -> listener.onSuccess(200, result));
                            } catch (Exception e) {
                                main.post(
                                        () ->
                                                listener.onFailure(
                                                        -1, String.valueOf(e.getMessage()), e));
                            }
                        })
                .start();
    }

    /**
     * Places whose title or address has keyword (null: any) within r metres of point, nearest
     * first.
     */
    static <T extends PoiData> List<T> find(
            String keyword, LatLng point, int r, boolean autoExtend, int pageSize, Supplier<T> make)
            throws IOException {
        JSONArray all;
        try (InputStream in = Places.class.getClassLoader().getResourceAsStream("poi.json")) {
            if (in == null) throw new IOException("poi.json is not on the class path");
            all = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        List<JSONObject> matches = new ArrayList<>(), inside = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (keyword != null
                    && !o.getString("title").contains(keyword)
                    && !o.getString("address").contains(keyword)) continue;
            double d =
                    point == null
                            ? 0
                            : metres(point, o.getDoubleValue("lat"), o.getDoubleValue("lng"));
            o.put("d", d);
            matches.add(o);
            if (d <= r) inside.add(o);
        }
        List<JSONObject> hits = inside.isEmpty() && autoExtend ? matches : inside;
        hits.sort(Comparator.comparingDouble(o -> o.getDoubleValue("d")));
        List<T> out = new ArrayList<>();
        // Only one page comes back: at most pageSize places, and never more than 20. This stub's
        // SearchParam has no page index, whereas the SDK's does.
        for (JSONObject o : hits.subList(0, Math.min(hits.size(), Math.min(pageSize, 20)))) {
            T t = make.get();
            t.id = o.getString("id");
            t.title = o.getString("title");
            t.address = o.getString("address");
            t.ad_info = o.toJavaObject(AdInfo.class);
            t.latLng = new LatLng(o.getDoubleValue("lat"), o.getDoubleValue("lng"));
            out.add(t);
        }
        return out;
    }

    static double metres(LatLng a, double lat, double lng) { // haversine
        double h =
                Math.pow(Math.sin(Math.toRadians(lat - a.latitude) / 2), 2)
                        + Math.cos(Math.toRadians(a.latitude))
                                * Math.cos(Math.toRadians(lat))
                                * Math.pow(Math.sin(Math.toRadians(lng - a.longitude) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
