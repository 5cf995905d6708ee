/* Stand-in for the Tencent Map SDK's JsonComposer: toJson() writes the public instance fields, a LatLng
 * as {lat, lng} (stubs/, see README). */
package com.tencent.map.tools.json;

import com.alibaba.fastjson.JSON;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class JsonComposer {
    public String toJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        try {
            for (Field f : getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                Object v = f.get(this);
                if (v instanceof LatLng) {
                    Map<String, Object> ll = new LinkedHashMap<>();
                    ll.put("lat", ((LatLng) v).latitude);
                    ll.put("lng", ((LatLng) v).longitude);
                    v = ll;
                }
                json.put(f.getName(), v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return JSON.toJSONString(json);
    }
}
