/*
 * Chrome client that, for CommonWebView instances, re-injects the JavaScript interfaces on each
 * progress and title update. It also offers every JS prompt() call to the view's interface handler
 * before the default prompt handling. Geolocation is granted to every origin without being
 * remembered. File chooser requests are reported as handled.
 */
package com.qf.kxapp.activity.webview.kit.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * [拦截默认的js弹窗，改为直接执行拦截窗处理逻辑]
 */
public class CommonWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        try {
            // Other WebView types skip injection but still get the default progress handling.
            if (view instanceof CommonWebView) {
                ((CommonWebView) view).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            // An exception from injection is printed and swallowed, so progress reporting still
            // reaches super.
            e.printStackTrace();
        }
        super.onProgressChanged(view,newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            if (view instanceof CommonWebView) {
                // A true result means the view consumed the prompt and the default dialog is
                // suppressed; on false or an exception, control falls through to the platform
                // handling.
                if (((CommonWebView) view).handleJsInterface(view, url, message, defaultValue, result)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Only injection happens here; this override does not call super.
        try {
            if (view instanceof CommonWebView) {
                ((CommonWebView) view).injectJavascriptInterfaces();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view,icon);
    }

    /**
     * 设置地理位置权限
     *
     * @param origin
     * @param callback
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The arguments are allow = true and retain = false, so the grant covers only this request
        // and the same origin is asked again next time.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells WebView the request is taken care of, so the platform shows no
        // chooser of its own.
        return true;
    }
}
