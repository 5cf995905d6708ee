/*
 * Stand-in for Kalle, the HTTP client (stubs/, see README): one app-wide config of interceptors
 * and a converter, and POST requests whose transfer OkHttp does.
 */
package com.yanzhenjie.kalle;

public class Kalle {
    private static KalleConfig config;

    public static void setConfig(KalleConfig config) {
        Kalle.config = config;
    }

    public static KalleConfig getConfig() {
        return config;
    }

    public static Request post(String url) {
        return new Request("POST", url);
    }
}
