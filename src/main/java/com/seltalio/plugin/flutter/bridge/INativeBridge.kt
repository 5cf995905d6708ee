/*
 * Sends an image's url and file name to Flutter as an event under the given key, and takes the
 * name from the url when none is given.
 */
package com.seltalio.plugin.flutter.bridge

import com.idlefish.flutterboost.FlutterBoost

interface INativeBridge {

    fun pushFlutterImageUrl(key : String, boost : FlutterBoost, url: String, fileName : String){
        var imgName = fileName

        // without a given name, the last path segment of the url is used
        if (imgName.isEmpty()){
            try {
                // For "a/b/c.jpg" this yields "c.jpg"; a url ending in "/" gives an empty name.
                imgName  = url.split("/").last()
            }catch (e : Exception) {

            }
        }


        val resultMap = HashMap<String, Any>()
        resultMap["url"] = url
        resultMap["fileName"] = imgName

        boost.sendEventToFlutter(key, resultMap)
    }
}
