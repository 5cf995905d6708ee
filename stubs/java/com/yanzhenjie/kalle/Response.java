/*
 * Stand-in for Kalle's Response (stubs/, see README): an answer's code, headers and body text.
 */
package com.yanzhenjie.kalle;

import okhttp3.Headers;

public class Response {
    private final int code;
    private final Headers headers;
    private final String body;

    public Response(int code, Headers headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String header(String name) {
        return headers.get(name);
    }

    public String body() {
        return body;
    }

    public boolean isRedirect() {
        return code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
    }
}
