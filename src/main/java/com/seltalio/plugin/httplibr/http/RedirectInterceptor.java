/*
 * Puts the app's token, referer and device id on each request, and follows redirects itself so
 * that the request to the new address carries them too.
 */
package com.seltalio.plugin.httplibr.http;

import com.yanzhenjie.kalle.Interceptor;
import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.Response;

import java.io.IOException;
import java.net.URL;

public class RedirectInterceptor implements Interceptor {
    private static final int MAX_REDIRECTS = 10;

    private final OnRedirectInterceLister lister;

    public RedirectInterceptor(OnRedirectInterceLister lister) {
        this.lister = lister;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        for (int redirects = 0; ; redirects++) {
            request.header("token", lister.onToken())
                    .header("Referer", lister.onReferer())
                    .header("deviceId", lister.onDeviceid());
            Response response = chain.proceed(request);
            String location = response.header("Location");
            if (!response.isRedirect() || location == null || redirects == MAX_REDIRECTS) {
                return response;
            }
            request = request.redirect(new URL(new URL(request.url()), location).toString());
        }
    }

    public interface OnRedirectInterceLister {
        String onToken();

        String onReferer();

        String onDeviceid();
    }
}
