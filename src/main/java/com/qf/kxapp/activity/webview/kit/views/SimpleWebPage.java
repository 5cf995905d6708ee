/*
 * A page of the app's web screens: a CommonWebView filling this view, with JavaScript on, the
 * common clients, and an EWebviewHand registered as the page's JavaScript interface "EWebviewHand".
 */
package com.qf.kxapp.activity.webview.kit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qf.kxapp.activity.webview.kit.common.CommonWebChromeClient;
import com.qf.kxapp.activity.webview.kit.common.CommonWebView;
import com.qf.kxapp.activity.webview.kit.common.CommonWebViewClient;
import com.qf.kxapp.activity.webview.kit.common.EWebviewHand;

public class SimpleWebPage extends FrameLayout {
    public static final String JS_INTERFACE_NAME = "EWebviewHand";

    public final CommonWebView webView;
    public final EWebviewHand eWebviewHand = new EWebviewHand();

    @SuppressLint("SetJavaScriptEnabled")
    public SimpleWebPage(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView = new CommonWebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CommonWebViewClient());
        webView.setWebChromeClient(new CommonWebChromeClient());
        webView.addJavascriptInterface(eWebviewHand, JS_INTERFACE_NAME);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
