/*
 * Builds the app's storage paths, all under a "doctor_assistant" folder inside the root given by
 * FileKit.getAppRootPath, and holds key strings. Each path is recomputed by its getter on every
 * read from App.get(), so App must be ready before any path is read.
 */
package com.evribex.app.config

import com.qf.kxapp.App
import com.qf.kxapp.kit.FileKit
import java.io.File

/**
 * 程序配置类
 */
class AppConfig {
    companion object {
        /**
         * These keys are var, so any caller can reassign them for the whole process.
         */
        var HOST: String = "key_host"
        var WEB_HOST: String = "web_host"
        var TOKEN: String = "key_token"
        var PHONE: String = "key_phone"
        var USER_ID: String = "key_userId"
        var USER_NAME: String = "key_user_name"

        //app目录下路径
        private val pathAppRoot: String
            get() = FileKit.getAppRootPath(App.get()).absolutePath + File.separator + "doctor_assistant"

        //app下载路径
        val pathAppDownload: String
            get() = pathAppRoot + File.separator + "Download"

        //图片路径
        val pathAppImage: String
            get() = pathAppRoot + File.separator + "Images"

        //下载缓存路径
        val pathAppCache: String
            get() = pathAppRoot + File.separator + "Cache"

        /**
         * Search folders sit beside Download, Images and Cache under the same root.
         */
        val commonSearch: String
            get() = pathAppRoot + File.separator + "CommonSearch"
        val bBSSearch: String
            get() = pathAppRoot + File.separator + "BBSSearch"


        /**
         * Returns the same fixed string on every read.
         */
        val webStyleResourceUrl: String
            get() = "http://cdn.sample-vendor.example"

    }
}
