package com.qf.kxapp.listener

import android.content.Context

/**
 *  desc   : 混合权限请求回调类
 */
interface PermissionCallback {
    //默认实现，按需重写
    fun onGranted(permissions: List<String>, allGranted: Boolean) {}

    //默认实现，按需重写
    fun onGrantedPart(permissions: List<String>, allGranted: Boolean) {}

    //默认实现，按需重写
    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {}

    //默认实现，按需重写
    fun onDeniedAndDontAskAgain(permissions: List<String>, context: Context) {}
}
