/*
 * Stand-in for Kalle's KalleConfig (stubs/, see README): the interceptors every request passes
 * through, in order, and the converter of every answer.
 */
package com.yanzhenjie.kalle;

import java.util.ArrayList;
import java.util.List;

public class KalleConfig {
    final List<Interceptor> interceptors;
    final Converter converter;

    private KalleConfig(Builder builder) {
        interceptors = builder.interceptors;
        converter = builder.converter;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Converter converter;

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder converter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
