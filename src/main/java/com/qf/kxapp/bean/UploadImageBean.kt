/*
 * Holds an image upload response; its nested data carries the returned url.
 */
package com.qf.kxapp.bean

/**
 * 上传图片的返回值
 */
data class UploadImageBean(
    val code: Int = 0,
    val data: Data = Data(),
    val message: String = "",
    val status: Int = 0
) {
    data class Data(
        val url: String = ""
    )
}
