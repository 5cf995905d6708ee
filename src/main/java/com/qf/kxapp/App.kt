/*
 * Application startup that sets up logging, toasts, the HTTP layer and Flutter Boost. MultiDex is
 * installed in attachBaseContext, which runs before onCreate. onCreate builds the HTTP config with
 * a redirect listener, and the device id it supplies depends on privacy consent. Third-party setup
 * also waits for consent, and Flutter Boost is initialised last.
 */
package com.qf.kxapp

import android.content.Context
import androidx.multidex.MultiDex
import com.seltalio.plugin.flutter.FlutterBoostManager
import com.seltalio.plugin.httplibr.HttpConfig
import com.seltalio.plugin.httplibr.http.JsonConverter
import com.seltalio.plugin.httplibr.http.RedirectInterceptor
import com.seltalio.plugin.httplibr.util.OSUtil
import com.qf.kxapp.kit.ELog
import com.qf.kxapp.kit.EToast

class App : BaseApplication(), JsonConverter.OnJsonConverterLister {
    companion object {
        /**
         * The "as" cast throws ClassCastException if the base instance is not an App.
         */
        fun get(): App = BaseApplication.getInstance() as App
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        //DEBUG 设置tag
        ELog.setTag("TAG-HOST-APP")
        //吐司 初始化
        EToast.init(get())

        // This object is also passed as the JSON converter's callback, so abNormal, normal and
        // exit below answer that converter.
        HttpConfig.newBuilder(get())
            .isDebug(false)
            .setLoggerTag("TAG-HOST-HTTP")
            .setRedirectLister(object : RedirectInterceptor.OnRedirectInterceLister {
                override fun onToken(): String {
                    return ""
                }

                override fun onReferer(): String {
                    return ""
                }

                override fun onDeviceid(): String {
                    // the device id is only read after the privacy terms were accepted
                    return when (ApplicationController.getInstance().isAgreePrivacy()) {
                        true -> OSUtil.getDeviceId(get())
                        else -> ""
                    }
                }

            })
            .setJsonConverter(this)
            .builder()

        //如果同意, 初始化第三方
        when (ApplicationController.getInstance().isAgreePrivacy()) {
            // Consent is checked only once here, so consent given later does not trigger initSDK
            // from this point.
            true -> initSDK()
            else -> {

            }
        }

        //初始化 flutter
        FlutterBoostManager.instance.initFlutterBoost(this)
    }

    fun initSDK() {

    }

    override fun abNormal(status: String?, message: String?, data: Any?) {

    }

    override fun normal() {

    }

    override fun exit() {
        // The controller shuts down first, and only then does the base class exit run.
        ApplicationController.getInstance().exit()
        super.exit()
    }

}
