/*
 * WebViewClient that calls injectJavascriptInterfaces on a CommonWebView at every loading event
 * (page start, each resource load, history update, page finish, error and URL override) and then
 * defers to the default behaviour. Injection is therefore attempted again at each stage of a
 * page's life rather than once. An exception from injection is printed and the event still
 * proceeds to super.
 */
package com.qf.kxapp.activity.webview.kit.common;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 通用webClient
 */
public class CommonWebViewClient extends WebViewClient {

    @Override
    public void onLoadResource(WebView webView, String url) {
        try {
            // Views that are not CommonWebView skip injection and only get the default handling.
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onLoadResource fires for every subresource, so injection runs many times for a single
        // page.
        super.onLoadResource(webView,url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers in-page navigations that change the history without starting a new page load.
        super.doUpdateVisitedHistory(webView,url,isReload);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageStarted(webView,url,favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageFinished(webView,url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the four-argument error callback; injection runs here too, so an error page
        // still gets the interfaces.
        super.onReceivedError(webView,errorCode,description,failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.shouldOverrideUrlLoading(webView,url);
        // The result of super is ignored; returning false always lets the WebView load the URL
        // itself.
        return false;
    }
}
