/*
 * Opens Flutter routes through FlutterBoost, which hands them to MFlutterBoostDelegate. One shared
 * instance, in FlutterBoostManager's form.
 */
package com.seltalio.plugin.flutter

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions

class FlutterUI private constructor() {

    fun open(pageName: String, arguments: Map<String, Any?> = HashMap()) {
        FlutterBoost.instance().open(
            FlutterBoostRouteOptions.Builder()
                .pageName(pageName)
                .arguments(arguments)
                .build()
        )
    }

    companion object {
        val instance: FlutterUI by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { FlutterUI() }
    }
}
