/*
 * Holds one lazily created, thread-safe shared instance whose initFlutterBoost starts FlutterBoost
 * for the application with MFlutterBoostDelegate and an empty engine callback.
 */
package com.seltalio.plugin.flutter

import android.app.Application
import com.idlefish.flutterboost.FlutterBoost

class FlutterBoostManager private constructor(){

    fun initFlutterBoost(app: Application){
        FlutterBoost.instance()
            .setup(app,
                MFlutterBoostDelegate()) { engine -> }
    }

    companion object {
        val instance : FlutterBoostManager by lazy(mode =  LazyThreadSafetyMode.SYNCHRONIZED){ FlutterBoostManager()}
    }
}
