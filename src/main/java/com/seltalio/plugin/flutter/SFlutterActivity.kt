/*
 * Hosts non-main Flutter pages and serves their native bridge calls for photo capture, gallery
 * picking, generic file picking and key-value storage. A pick call records the upload URL and key
 * in postUrl and key. The result arrives later through takeSuccess or onActivityResult, and both
 * hand a File to uploadImage. uploadImage posts the file as the multipart form field file to the
 * recorded URL. On success it pushes the returned URL back to Flutter under the key of the pick
 * that started the upload. Event listeners are registered in onCreate and removed in onDestroy
 * through the saved removers.
 */
package com.seltalio.plugin.flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.documentfile.provider.DocumentFile
import com.alibaba.fastjson.JSONObject
import com.seltalio.plugin.flutter.bridge.IFlutterBridge
import com.seltalio.plugin.flutter.bridge.INativeBridge
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.qf.kxapp.bean.UploadImageBean
import com.qf.kxapp.flutter.base.SFBaseActivity
import com.qf.kxapp.kit.ELog
import com.qf.kxapp.kit.EToast
import com.qf.kxapp.kit.FinalKit
import com.yanzhenjie.kalle.FileBinary
import com.yanzhenjie.kalle.FormBody
import com.yanzhenjie.kalle.Kalle
import com.yanzhenjie.kalle.simple.SimpleCallback
import com.yanzhenjie.kalle.simple.SimpleResponse
import java.io.File
import org.devio.takephoto.model.TResult

open class SFlutterActivity : SFBaseActivity(), IFlutterBridge, INativeBridge {

    /**
     * Set in onCreate. It is also read by the upload callback, so every use must come after
     * onCreate.
     */
    private lateinit var boost: FlutterBoost
    private var mContext: Context? = null
    private val TAG :String = "SFlutterActivity:"

    /**
     * Request code that onActivityResult matches to recognise the file chooser result started by
     * taskFile.
     */
    val REQUEST_CODE_PICK_FILE = 20003

    /**
     * Handles returned by initEventListener; onDestroy passes them to clearEventListener before
     * calling super.
     */
    var removers: MutableList<ListenerRemover> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext  = this
        boost = FlutterBoost.instance()
        removers = initEventListener(boost)

    }

    override fun onDestroy() {
        clearEventListener(removers)
        super.onDestroy()

    }

    /**
     * Upload target and Flutter-side key of the most recent pick; both stay empty until a pick
     * call passes the permission check.
     */
    private var postUrl :String =""
    private  var key : String = ""

     override fun getUrlParams(): Map<String, Any> {
        val params = super.getUrlParams()
        try {
            // Adds a fixed test entry, then logs the whole map as JSON.
            params["test"] = "kx"
            ELog.d(TAG, "Params:\n${JSONObject.toJSONString(params)}\n")
        }catch(e :Exception){
            // the parameters are returned unchanged if they cannot be extended
        }
        return params
    }

    override fun pickFromCapture(key: String, url: String) {
        super<IFlutterBridge>.pickFromCapture(key, url)
        // Nothing is stored or started when checkGalleryPermission is false, so an earlier postUrl
        // and key stay in place.
        if (checkGalleryPermission()) {
            postUrl = url
            this.key = key
            // The captured photo comes back through takeSuccess.
            takePhoto.onPickFromCapture(getImageCropUri())
        }
    }


    override fun pickFromGallery(key: String, url: String) {
        super<IFlutterBridge>.pickFromGallery(key, url)
        if (checkGalleryPermission()) {
            postUrl = url
            this.key = key
            takePhoto.onPickFromGallery()
        }
    }

    override fun taskFile(key: String, url: String) {
        super<IFlutterBridge>.pickFromGallery(key, url)
        if (checkGalleryPermission()) {
            postUrl = url
            this.key = key
            //选择文件
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE_PICK_FILE)
        }
    }

    override fun store(key: String, value: String?) {
        super<IFlutterBridge>.store(key, value)
        try {
            // Storage failures are only logged and are not reported back to Flutter.
            FinalKit.putString(key,value)
        }catch (e:Exception){
            ELog.e("FlutterStore", "存储失败:"+e.message)
        }
    }

    override fun storeClear() {
        super<IFlutterBridge>.storeClear()
        try {
            FinalKit.clearShared()
        }catch (e:Exception){
            ELog.e("FlutterStore", "清除失败:"+e.message)
        }
    }

    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        // Prefers the compressed image when one was made; the upload gets an empty file name.
        var path: String = if (result!!.image.isCompressed) {
            result.image.compressPath
        } else {
            result.image.originalPath
        }
        val file = File(path)
        uploadImage(file,"")

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A pick with no data intent ends here, and any other request code or a non-OK result also
        // returns before uploading.
        if (data == null)
            return
        var file: File? = null
        var name :String = ""
        try {
            when (requestCode) {
                REQUEST_CODE_PICK_FILE -> if (resultCode == Activity.RESULT_OK) {
                    val uri = data.data
                    file = uriToFileApiQ(uri, this)
                    try {
                        val documentFile =
                            DocumentFile.fromSingleUri(this, uri!!)!!
                        // The display name comes from DocumentFile; if the lookup fails, the name
                        // stays empty and the upload still goes ahead.
                        name = documentFile.name?:""
                    }catch (e:Exception){}

                } else return
                else -> return
            }
        } catch (e: Exception) {
            // A failure while converting the URI abandons the upload without any message.
            return
        }
        try {
            uploadImage(file,name)
        }catch (e:Exception){
            EToast.showToast("上传失败")
        }
    }


    fun uploadImage(file:File?, fileName : String) {
        // Rejects a missing or empty file with a toast; File.length is 0 for a path that does not
        // exist.
        if (file == null || file.length() <= 0) {
            EToast.showToast("无效的文件")
            return
        }
        // The limit is 50 × 1024 × 1024 = 52,428,800 bytes, so a file of exactly that size still
        // uploads.
        if (file.length() > 50 * 1024 * 1024) {
            EToast.showToast("文件大小不能超过50M")
            return
        }
        //绑定资源
        val binary = FileBinary(file)
        //绑定上传体
        val body = FormBody.newBuilder()
            .binary("file", binary)
            .build()
        // postUrl and key are read when the request is built, so a later pick does not change them.
        val uploadKey = key
        Kalle.post(postUrl)
            .body(body)
            .perform(object : SimpleCallback<UploadImageBean?>() {
                override fun onResponse(
                    response: SimpleResponse<UploadImageBean?, String>?
                ) {
                    if (response!!.isSucceed) {
                        // A successful response without a URL sends an empty string to Flutter,
                        // together with the file name.
                        pushFlutterImageUrl(uploadKey, boost, response.succeed()?.data?.url?:"", fileName)
                    } else {
                        EToast.showToast(response.failed())
                    }
                }
            })

    }


}
