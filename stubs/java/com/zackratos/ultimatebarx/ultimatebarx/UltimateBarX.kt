/*
 * Stand-in for UltimateBarX (stubs/, see README): the platform's status bar height in pixels.
 */
package com.zackratos.ultimatebarx.ultimatebarx

import android.content.res.Resources

val statusBarHeight: Int
    get() {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
