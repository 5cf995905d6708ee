/*
 * Hosts a web page in a SimpleWebPage added to the layout's root view, loads the URL from the
 * "weburl" extra, and registers this activity as the page's EsignLister so page events reach it.
 * The chrome client injects the JavaScript interfaces again as the page loads, passes prompt()
 * calls to the web view's interface handler, and answers file uploads with a system image chooser.
 * The chooser's pick comes back through onActivityResult. Two page events close the activity with
 * an OK result whose "tag" extra tells them apart.
 */
package com.qf.kxapp.activity.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.JsPromptResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import com.qf.kxapp.R
import com.qf.kxapp.activity.EaseActivity
import com.qf.kxapp.activity.webview.kit.common.CommonWebView
import com.qf.kxapp.activity.webview.kit.common.EsignLister
import com.qf.kxapp.activity.webview.kit.views.SimpleWebPage

class EQBWebViewActivity : EaseActivity(),EsignLister {


    /**
     * Stays empty unless the launching intent carries a "weburl" extra, and is loaded once at the
     * end of doCreateEvent.
     */
    var weburl: String = ""

    var mWP: SimpleWebPage? = null


    val FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2
    /**
     * Keeps the page's pending upload callback from the moment the chooser opens until
     * onActivityResult answers it. It is then cleared so each request is answered only once.
     */
    var mUploadMessageForAndroid5: ValueCallback<Array<Uri>>? = null


    override fun getLayoutId(): Int? {

        return R.layout.activity_webview
    }

    override fun OperatorPerfectInfoView() {
        // Sets an OK result with tag 20002 and closes; the wallet event below uses 20003, so the
        // caller can tell the two apart.
        post {

            val intent= Intent()
            intent.putExtra("tag",20002)
            setResult(Activity.RESULT_OK,intent)

            finish()

        }
    }

    override fun gotoOpenWalletPage() {
        post {

            val intent= Intent()
            intent.putExtra("tag",20003)
            setResult(Activity.RESULT_OK,intent)

            finish()

        }
    }

    /**
     * Set by the page through doFinsh. When true, back closes the activity even if the web history
     * could still go back.
     */
    var firstPage = false

    override fun doFinsh(dof: Boolean) {
        this.firstPage = dof
    }


    /**
     * With history and firstPage false, back steps one page back in the web view; with no history
     * or firstPage true, it finishes the activity.
     */
    override fun onBackPressed() {
        if (mWP!!.webView.canGoBack()) {
            if (firstPage){
                finish()
            }else{
                mWP!!.webView.goBack()
            }
        } else {
            finish()
        }
    }

    override fun doStatusBarInit() {
    }

    override fun doCreateEvent(savedInstanceState: Bundle?) {
        super.doCreateEvent(savedInstanceState)

        if (intent!=null){
            if (intent.getStringExtra("weburl")!=null){
                weburl = intent.getStringExtra("weburl") ?:""
            }
        }

        // The page is built in code and appended to the root layout; its eWebviewHand must not be
        // null here.
        mWP = SimpleWebPage(context)
        findViewById<LinearLayout>(R.id.root).addView(mWP)
        //关键代码，支持esign 与H5交互
        mWP!!.eWebviewHand.setEsignLister(this)
        findViewById<ImageView>(R.id.back_id).setOnClickListener { onBackPressed() }

        mWP!!.webView.setWebChromeClient(object : WebChromeClient() {
            // Interfaces are injected on every progress update and again on title receipt.
            // Failures are only printed, so page loading goes on.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                try {
                    if (view is CommonWebView) {
                        view.injectJavascriptInterfaces()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                super.onProgressChanged(view, newProgress)
            }

            // Returns true only when the CommonWebView handler takes the prompt; otherwise the
            // default prompt handling runs.
            override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
                try {
                    if (view is CommonWebView) {
                        if (view.handleJsInterface(view, url, message, defaultValue, result)) {
                            return true
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                try {
                    if (view is CommonWebView) {
                        view.injectJavascriptInterfaces()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Always claims the request; the callback is kept and answered later in
            // onActivityResult.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {

                openFileChooserImplForAndroid5(filePathCallback!!)
                return true
            }

        })
        //加载url
        mWP!!.webView.loadUrl(weburl)

    }

    /**
     * Offers only openable image content, through GET_CONTENT wrapped in a chooser.
     */
    private fun openFileChooserImplForAndroid5(filePathCallback: ValueCallback<Array<Uri>>) {
        mUploadMessageForAndroid5 = filePathCallback
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A missing intent or a result other than OK gives null, which turns into an empty array
        // below, so the page's upload request still finishes.
        var result: Uri? = if (intent == null || resultCode != RESULT_OK) null else intent.data
        if (requestCode == FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return
            }
            if (result != null) {
                mUploadMessageForAndroid5!!.onReceiveValue(arrayOf(result))
            } else {
                mUploadMessageForAndroid5!!.onReceiveValue(arrayOf())
            }
            mUploadMessageForAndroid5 = null
        }
    }

}
