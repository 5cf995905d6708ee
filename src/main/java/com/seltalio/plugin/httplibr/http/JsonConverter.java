/*
 * Turns a JSON answer into the callback's type with fastjson and tells the app how it went: a 2xx
 * answer is normal(), an HTTP 401 means the login is no longer valid (exit()), any other answer is
 * abNormal(status, message, data) with the message and data of its JSON body.
 */
package com.seltalio.plugin.httplibr.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.kalle.Converter;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

public class JsonConverter implements Converter {
    private final OnJsonConverterLister lister;

    public JsonConverter(OnJsonConverterLister lister) {
        this.lister = lister;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S> SimpleResponse<S, String> convert(Type succeed, Response response) {
        int code = response.code();
        String body = response.body();
        if (code >= 200 && code < 300) {
            S data = succeed == String.class ? (S) body : JSON.parseObject(body, succeed);
            lister.normal();
            return new SimpleResponse<>(data, null);
        }
        JSONObject json = null;
        try {
            json = JSON.parseObject(body);
        } catch (Exception e) {
            // not JSON: the body itself is the message
        }
        String message = json != null && json.getString("message") != null ? json.getString("message") : body;
        if (code == 401) {
            lister.exit();
        } else {
            lister.abNormal(String.valueOf(code), message, json != null ? json.get("data") : null);
        }
        return new SimpleResponse<>(null, message);
    }

    public interface OnJsonConverterLister {
        void abNormal(String status, String message, Object data);

        void normal();

        void exit();
    }
}
