/* Stand-in for the Tencent LBS search SDK's HttpResponseListener (stubs/, see README). */
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T result);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
