/*
 * JavaScript bridge object whose @JavascriptInterface methods page scripts can call. Each method
 * forwards to one of two listeners set from Java: EsignLister receives pushCollectionPage,
 * gotoOpenWalletPage and doFinsh, and EyWebLister receives all the others. A call that arrives
 * while its listener is null is dropped silently. String flags from the page become booleans by
 * exact comparison with "true". WebView invokes these methods on its own background thread, so
 * listeners receive them off the main thread and must post any UI work.
 */
package com.qf.kxapp.activity.webview.kit.common;

import android.webkit.JavascriptInterface;

public class EWebviewHand {
    /**
     * Receives every bridge call except pushCollectionPage, gotoOpenWalletPage and doFinsh.
     */
    private EyWebLister eyWebLister;
    /**
     * Receives only pushCollectionPage, gotoOpenWalletPage and doFinsh.
     */
    private EsignLister esignLister;

    /**
     * Can be replaced at any time; later JS calls go to the new listener, and setting null makes
     * them no-ops.
     */
    public void setEyWebLister(EyWebLister eyWebLister) {
        this.eyWebLister = eyWebLister;
    }

    public void setEsignLister(EsignLister esignLister) {
        this.esignLister = esignLister;
    }

    /**
     * 获取传过来的参数
     *
     * @param data
     */
    @JavascriptInterface
    public void initData(String data) {
        if (this.eyWebLister != null) {
            this.eyWebLister.initData(data);
        }
    }
/*******html 需要传的参数start ***********/
    /**
     * 设置title
     *
     * @param name
     */
    @JavascriptInterface
    public void titleName(String name) {
        if (this.eyWebLister != null) {
            this.eyWebLister.setWebTitle(name);
        }
    }

    /**
     * 点击返回设置
     */
    @JavascriptInterface
    public void goBack() {
        if (this.eyWebLister != null) {
            this.eyWebLister.goBack();
        }
    }

    /**
     * 设置分享
     * @param isShow
     */
    @JavascriptInterface
    public void showShare(String isShow) {
        if (this.eyWebLister != null) {
            // Only the exact string "true" gives true; "TRUE", "1" or "" give false, and a null
            // argument throws NullPointerException when a listener is set.
            this.eyWebLister.showShare(isShow.equals("true"));
        }
    }

    /**
     * 设置返回按钮
     * @param isShow
     */
    @JavascriptInterface
    public void showBack(String isShow) {
        if (this.eyWebLister != null) {
            // Uses the same exact "true" check as showShare.
            this.eyWebLister.showBack(isShow.equals("true"));
        }
    }

    /**
     * 设置最右标题
     * @param name
     */
    @JavascriptInterface
    public void navName(String name,String url) {
        if (this.eyWebLister != null) {
            // Both the label and its url go to the listener together as one right-hand title
            // action.
            this.eyWebLister.setTitleAction(name,url);
        }
    }
    /**
     * The three AndroidViewAction overloads let the page call with one, two or three arguments;
     * this form forwards index and url, and the third argument is not passed on.
     */
    @JavascriptInterface
    public void AndroidViewAction(int index,String url,Object object) {
        if (this.eyWebLister != null) {
            this.eyWebLister.AndroidViewAction(index,url);
        }
    }
    @JavascriptInterface
    public void AndroidViewAction(int index,String url) {
        if (this.eyWebLister != null) {
            this.eyWebLister.AndroidViewAction(index,url);
        }
    }
    @JavascriptInterface
    public void AndroidViewAction(int index) {
        if (this.eyWebLister != null) {
            // In the one-argument form, the url is forwarded as "" rather than null, so the
            // listener always receives a string from this path.
            this.eyWebLister.AndroidViewAction(index,"");
        }
    }
    /**
     * 点击分享
     */
    @JavascriptInterface
    public void share() {
        if (this.eyWebLister != null) {
            this.eyWebLister.share();
        }
    }
    /**
     * 调用照相机
     */
    @JavascriptInterface
    public void camera() {
        if (this.eyWebLister != null) {
            this.eyWebLister.camera();
        }
    }
    @JavascriptInterface
    public void taskPhoto() {
        if (this.eyWebLister != null) {
            this.eyWebLister.taskPhoto();
        }
    }
    /**
     * 关联IM聊天页面
     */
    @JavascriptInterface
    public void useIM() {
        if (this.eyWebLister != null) {
            this.eyWebLister.useIM();
        }
    }
    @JavascriptInterface
    public void jumpProject() {
        if (this.eyWebLister != null) {
            this.eyWebLister.jumpProject();
        }
    }
    @JavascriptInterface
    public void goTabBarController() {
        if (this.eyWebLister != null) {
            this.eyWebLister.goTabBarController();
        }
    }
    @JavascriptInterface
    public void getLocation() {
        if (this.eyWebLister != null) {
            this.eyWebLister.getLocation();
        }
    }
    @JavascriptInterface
    public void customerCallback(String js) {
        if (this.eyWebLister != null) {
            // The page's string goes to the listener unchanged.
            this.eyWebLister.customerCallback(js);
        }
    }
    @JavascriptInterface
    public void showProgress() {
        if (this.eyWebLister != null) {
            this.eyWebLister.showProgress();
        }
    }
    @JavascriptInterface
    public void hideProgress() {
        if (this.eyWebLister != null) {
            this.eyWebLister.hideProgress();
        }
    }
    @JavascriptInterface
    public void showTitle(String value) {
        if (this.eyWebLister != null) {
            // "true" gives true, and any other value gives false.
            this.eyWebLister.showTitle(value.equals("true"));
        }
    }
    @JavascriptInterface
    public void pushCollectionPage() {
        if (this.esignLister != null) {
            // The JS name pushCollectionPage maps to OperatorPerfectInfoView on the e-sign
            // listener.
            this.esignLister.OperatorPerfectInfoView();
        }
    }
    @JavascriptInterface
    public void gotoOpenWalletPage() {
        if (this.esignLister != null) {
            this.esignLister.gotoOpenWalletPage();
        }
    }
    @JavascriptInterface
    public void doFinsh(String value) {
        if (this.esignLister != null) {
            // The same exact "true" check decides the flag passed to doFinsh.
            this.esignLister.doFinsh(value.equals("true"));
        }
    }
    @JavascriptInterface
    public void faceComplete(String value) {
        if (this.eyWebLister != null) {
            // The raw string from the page goes to the listener unparsed.
            this.eyWebLister.faceComplete(value);
        }
    }
    @JavascriptInterface
    public void faceCompleteLogin(String value) {
        if (this.eyWebLister != null) {
            this.eyWebLister.faceCompleteLogin(value);
        }
    }
    @JavascriptInterface
    public void newWebviewIntent(String url) {
        if (this.eyWebLister != null) {
            // The url from the page is passed through unchanged for the listener to open.
            this.eyWebLister.newWebviewIntent(url);
        }
    }
    @JavascriptInterface
    public void gotoSettledPage(String module) {
        if (this.eyWebLister != null) {
            this.eyWebLister.gotoSettledPage(module);
        }
    }
/*******html 需要传的参数stop ***********/
}
