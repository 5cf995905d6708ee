package com.qf.kxapp.activity.webview.kit.common;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 通用webClient
 */
public class CommonWebViewClient extends WebViewClient {

    @Override
    public void onLoadResource(WebView webView, String s) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onLoadResource(webView,s);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.doUpdateVisitedHistory(webView,s,b);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageStarted(webView,s,bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageFinished(webView,s);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedError(webView,i,s,s1);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.shouldOverrideUrlLoading(webView,s);
        return false;
    }
}
