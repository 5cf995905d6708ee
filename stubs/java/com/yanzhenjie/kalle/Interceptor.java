/*
 * Stand-in for Kalle's Interceptor (stubs/, see README): sees a request on its way out and may
 * change it, send it more than once, or change the answer.
 */
package com.yanzhenjie.kalle;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        /**
         * Passes the request to the next interceptor, the last of which sends it.
         */
        Response proceed(Request request) throws IOException;
    }
}
