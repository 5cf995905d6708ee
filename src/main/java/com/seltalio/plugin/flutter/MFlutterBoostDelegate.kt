/*
 * Routes FlutterBoost navigation requests. A native page push opens either a WebView or a map POI
 * screen, a Flutter page push starts a transparent activity on the cached engine, and popping is
 * left to FlutterBoost. Every launch uses FlutterBoost's current activity as its context. Native
 * pages start for result with the route's request code, so results return to whichever activity is
 * on top. The map page opens only after the location permission request reports every permission
 * granted, through requestGalleryPermission, which turns the XXPermissions outcome into
 * PermissionCallback calls.
 */
package com.seltalio.plugin.flutter

import android.Manifest
import android.content.Intent
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.qf.kxapp.activity.map.MapPOIActivity
import com.qf.kxapp.activity.webview.EQBWebViewActivity
import com.qf.kxapp.flutter.MainFlutterActivity
import com.qf.kxapp.kit.ELog
import com.qf.kxapp.listener.PermissionCallback
import com.qf.kxapp.permission.PermissionXInterceptor
import io.flutter.embedding.android.FlutterActivityLaunchConfigs

class MFlutterBoostDelegate : FlutterBoostDelegate {

    override fun pushNativeRoute(options: FlutterBoostRouteOptions?) {
        if (options == null) return
        // A null page name is matched as an empty string and so falls to the else branch.
        when (options.pageName() ?: "") {
            "FN_EQBWebViewActivity" -> {
                // A missing url argument becomes an empty string, and any other value is turned
                // into text with toString before going into the extra weburl.
                val url: String = (options.arguments()["url"] ?: "").toString()
                val intent = Intent(FlutterBoost.instance().currentActivity(), EQBWebViewActivity::class.java)
                    .putExtra("weburl", url)
                FlutterBoost.instance().currentActivity().startActivityForResult(intent, options.requestCode())
            }

            "FN_SearchPOIActivity" -> {
                // The map screen is launched only from inside the full-grant callback, so a
                // partial grant or a denial never opens it.
                requestGalleryPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    object : PermissionCallback {
                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                            super.onGranted(permissions, allGranted)
                            // Missing coordinates default to 0.0 and a missing title to an empty
                            // string before they are copied into the intent extras.
                            var longitude: Double = (options.arguments()["longitude"] ?: 0.0) as Double
                            var latitude: Double = (options.arguments()["latitude"] ?: 0.0) as Double
                            val title: String = (options.arguments()["title"] ?: "") as String
                            val intent = Intent(FlutterBoost.instance().currentActivity(), MapPOIActivity::class.java)
                                .putExtra("longitude", longitude)
                                .putExtra("latitude", latitude)
                                .putExtra("title", title)
                            FlutterBoost.instance().currentActivity().startActivityForResult(intent, options.requestCode())
                        }
                    }
                )

            }

            else -> {
                // Unknown native page names open the Flutter page FN_error, carrying the requested
                // name as title, the argument map as message and error code 404.
                FlutterUI.instance.open(
                    "FN_error", hashMapOf<String, Any?>(
                        "title" to options.pageName().toString(),
                        "message" to "pageName：" + options.arguments(),
                        "errorCode" to 404)

                )

            }

        }

    }

    override fun pushFlutterRoute(options: FlutterBoostRouteOptions?) {

        ELog.d("pushFlutterRoute", options?.pageName().toString())
        // Null options or an empty page name start nothing.
        if (options == null || options.pageName().isNullOrEmpty()) {
            return
        }

        // FN_Main goes to MainFlutterActivity and every other name goes to SFlutterActivity. Both
        // keep the engine alive when the activity finishes, since destroyEngineWithActivity is
        // false, and both pass through the unique id, the page name as url and the arguments.
        val intent = if (options.pageName() == "FN_Main"){
            FlutterBoostActivity.CachedEngineIntentBuilder(MainFlutterActivity::class.java)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .destroyEngineWithActivity(false)
                .uniqueId(options.uniqueId())
                .url(options.pageName())
                .urlParams(options.arguments())
                .build(FlutterBoost.instance().currentActivity())
        }else{
            FlutterBoostActivity.CachedEngineIntentBuilder(SFlutterActivity::class.java)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .destroyEngineWithActivity(false)
                .uniqueId(options.uniqueId())
                .url(options.pageName())
                .urlParams(options.arguments())
                .build(FlutterBoost.instance().currentActivity())
        }
        FlutterBoost.instance().currentActivity().startActivity(intent)

    }

    override fun popRoute(options: FlutterBoostRouteOptions?): Boolean {
        // Always reports the pop as not handled by this delegate.
        return false
    }

    /**
     * Requests a single permission from the current activity, passing it through
     * PermissionXInterceptor, and forwards the outcome. A full grant goes to onGranted, a partial
     * grant to onGrantedPart, a permanent denial to onDeniedAndDontAskAgain with the current
     * activity, and any other denial to onDenied.
     */
    fun requestGalleryPermission(permissions: String,callback : PermissionCallback){
        XXPermissions.with(FlutterBoost.instance().currentActivity())
            .permission(permissions)
            .interceptor(PermissionXInterceptor())      // 设置权限拦截器
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (!allGranted) {
                        ELog.d("获取部分权限成功，但部分权限未正常授予")
                        callback.onGrantedPart(permissions, allGranted)

                        return
                    }
                    ELog.d("授权成功")
                    callback.onGranted(permissions, allGranted)

                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {

                        ELog.d("被永久拒绝授权，请手动授予录音和日历权限")

                        // The activity is read again at denial time, so the callback receives
                        // whichever activity is current when the user answers.
                        val context = FlutterBoost.instance().currentActivity()
                        callback.onDeniedAndDontAskAgain(permissions, context)
                    } else {
                        ELog.d("获取录音和日历权限失败")
                        callback.onDenied( permissions, doNotAskAgain)

                    }
                }
            })
    }
}
