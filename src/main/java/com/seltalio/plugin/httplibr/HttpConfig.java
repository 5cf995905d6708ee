/*
 * Sets Kalle up for the whole app: the redirect interceptor that puts the app's token, referer and
 * device id on every request, a log of each exchange when debugging, and the JSON converter.
 */
package com.seltalio.plugin.httplibr;

import android.content.Context;
import android.util.Log;

import com.seltalio.plugin.httplibr.http.JsonConverter;
import com.seltalio.plugin.httplibr.http.RedirectInterceptor;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.Response;

public class HttpConfig {

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private boolean debug;
        private String loggerTag = "HTTP";
        private RedirectInterceptor.OnRedirectInterceLister redirectLister;
        private JsonConverter.OnJsonConverterLister jsonConverterLister;

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setLoggerTag(String loggerTag) {
            this.loggerTag = loggerTag;
            return this;
        }

        public Builder setRedirectLister(RedirectInterceptor.OnRedirectInterceLister lister) {
            this.redirectLister = lister;
            return this;
        }

        public Builder setJsonConverter(JsonConverter.OnJsonConverterLister lister) {
            this.jsonConverterLister = lister;
            return this;
        }

        public void builder() {
            boolean debug = this.debug;
            String loggerTag = this.loggerTag;
            Kalle.setConfig(KalleConfig.newBuilder()
                    .addInterceptor(new RedirectInterceptor(redirectLister))
                    .addInterceptor(chain -> {
                        Response response = chain.proceed(chain.request());
                        if (debug) {
                            Log.d(loggerTag, chain.request().url() + " -> " + response.code() + " " + response.body());
                        }
                        return response;
                    })
                    .converter(new JsonConverter(jsonConverterLister))
                    .build());
        }
    }
}
