/*
 * Shows a splash screen with a transparent status bar, then about 600 ms after start opens the
 * Flutter route "FN_Main" and closes itself.
 */
package com.qf.kxapp.activity

import android.os.Bundle
import com.seltalio.plugin.flutter.FlutterUI
import com.qf.kxapp.R
import com.qf.kxapp.kit.StatusBarUtil

class SplashActivity : EaseActivity() {
    val PERSSION_TAG = 100
    override fun getLayoutId(): Int? {
        return R.layout.activity_splash
    }

    override fun doStatusBarInit() {
        StatusBarUtil.setTransparent(this)
    }

    override fun doCreateEvent(savedInstanceState: Bundle?) {
        super.doCreateEvent(savedInstanceState)
    }

    override fun doStartEvent() {
        super.doStartEvent()
        postDelayed({ gotoApp() }, 600)
    }

    fun gotoApp() {
        FlutterUI.instance.open("FN_Main")

        // Finishing takes the splash off the back stack, so pressing back on the Flutter page does
        // not return here.
        finish()
    }
}
