/*
 * Stand-in for Kalle's request (stubs/, see README). perform sends it off the main thread through
 * the config's interceptors, then OkHttp (redirects are left to the interceptors), and answers the
 * callback on the main thread with what the config's converter made of the answer.
 */
package com.yanzhenjie.kalle;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class Request {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .followRedirects(false).followSslRedirects(false).build();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private FormBody body;

    Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public String url() {
        return url;
    }

    public Request header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public Request body(FormBody body) {
        this.body = body;
        return this;
    }

    /**
     * The same request, headers and body included, sent to another url.
     */
    public Request redirect(String url) {
        Request request = new Request(method, url).body(body);
        request.headers.putAll(headers);
        return request;
    }

    /**
     * Only onResponse is ever called, while Kalle's callback also gets onStart and onEnd around
     * it.
     */
    public <S> void perform(SimpleCallback<S> callback) {
        KalleConfig config = Kalle.getConfig();
        EXECUTOR.execute(() -> {
            Response response;
            try {
                response = new RealChain(config.interceptors, 0, this).proceed(this);
            } catch (IOException e) {
                // A transfer failure reaches onResponse as a failed SimpleResponse, where Kalle's
                // SimpleCallback has onException for it.
                MAIN.post(() -> callback.onResponse(new SimpleResponse<>(null, String.valueOf(e.getMessage()))));
                return;
            }
            MAIN.post(() -> {
                SimpleResponse<S, String> result;
                try {
                    result = config.converter.convert(callback.getSucceed(), response);
                } catch (Exception e) {
                    result = new SimpleResponse<>(null, String.valueOf(e.getMessage()));
                }
                callback.onResponse(result);
            });
        });
    }

    private Response send() throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        builder.method(method, body != null ? body.toRequestBody() : RequestBody.create(new byte[0]));
        try (okhttp3.Response response = CLIENT.newCall(builder.build()).execute()) {
            return new Response(response.code(), response.headers(), response.body().string());
        }
    }

    private static class RealChain implements Interceptor.Chain {
        private final List<Interceptor> interceptors;
        private final int index;
        private final Request request;

        RealChain(List<Interceptor> interceptors, int index, Request request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            if (index == interceptors.size()) {
                return request.send();
            }
            return interceptors.get(index).intercept(new RealChain(interceptors, index + 1, request));
        }
    }
}
