/*
 * Receives page-driven actions from the JavaScript bridge: titles, back and share controls, camera
 * and photo, location, progress display, navigation to other screens and data passed back from the
 * page. Implementations must supply every abstract method. showTitle, faceComplete and
 * faceCompleteLogin default to no-ops unless overridden.
 */
package com.qf.kxapp.activity.webview.kit.common;

public interface EyWebLister {
    //获取传过来的参数
    void initData(String value);
    //设置标题
    void setWebTitle(String value);
    //返回
    void goBack();
    //设置分享
    void showShare(boolean value);
    //设置返回按钮的展示
    void showBack(Boolean value);
    //点击右上角的按钮
    void setTitleAction(String title, String value);

    /**
     * When the page passes only an index, url arrives as an empty string.
     */
    void AndroidViewAction(int index, String url);
    //点击分享
    void share();
    //调用照相机
    void camera();

    void taskPhoto();
    //点击IM去往聊天地址
    void useIM();

    void jumpProject();

    void goTabBarController();
    //获取定位
    void getLocation();
    //返回数据
    void customerCallback(String js);
    //显示进度条
    void showProgress();
    //隐藏进度条
    void hideProgress();

    void taskFile();

    default void showTitle(boolean value){}

    default void faceComplete(String value){}

    default void faceCompleteLogin(String value){}

    void newWebviewIntent(String url);
    // 去商户入驻页面
    void gotoSettledPage(String module);
}
