/*
 * Connects Flutter Boost events to native handler methods, and can disconnect them again.
 * initEventListener subscribes five event names, each to a listener built by a private factory.
 * Each listener reads its values from the event's argument map, using an empty string for any
 * missing one, and passes them on together with the event key. The returned removers must be kept
 * and later handed to clearEventListener, which unregisters every listener.
 */
package com.seltalio.plugin.flutter.bridge

import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover

interface IFlutterBridge {

    /**
     * Each addEventListener call returns a remover, and all five go into one list so the caller
     * can undo every subscription with a single call.
     */
    fun initEventListener(boost : FlutterBoost) : MutableList<ListenerRemover>{
        val removeArrays = mutableListOf<ListenerRemover>()

        removeArrays.add(boost.addEventListener("getIdCardFront", getIdCardFront(boost))) //获取身份证正面

        removeArrays.add(boost.addEventListener("getIdCardBack",getIdCardBack(boost)))  //获取身份证反面

        removeArrays.add(boost.addEventListener("taskFile",taskFile(boost)))   //获取文件

        removeArrays.add(boost.addEventListener("store", store(boost)))         //存储本地

        removeArrays.add(boost.addEventListener("clear", clear(boost)))   //清理本地

        return  removeArrays
    }

    /**
     * Calls remove on every entry and then empties the list, so calling this again with the same
     * list does nothing.
     */
    fun clearEventListener(removers: MutableList<ListenerRemover>){
        removers.forEach {
            it.remove()
        }
        removers.clear()
    }

    private fun getIdCardFront(boost : FlutterBoost):EventListener{
        return EventListener { key, args ->

            val url = args["url"]?.toString() ?: ""
            // Only a Boolean true selects the camera; a missing key, null, or the string "true"
            // all lead to the gallery.
            val isCamera = args["isCamera"] == true

            // The event key is passed along with the url so the handler can tell which request it
            // is answering.
            if (isCamera){
                pickFromCapture(key, url)
            }else{
                pickFromGallery(key, url)
            }
        }
    }

    private fun getIdCardBack(boost : FlutterBoost):EventListener{
        return EventListener { key, args ->

            val url = args["url"]?.toString() ?: ""
            // Same choice as for the front side: only a Boolean true takes the camera path.
            val isCamera = args["isCamera"] == true

            if (isCamera){
                pickFromCapture(key, url)
            }else{
                 pickFromGallery(key, url)
            }


        }
    }

    private fun taskFile(boost : FlutterBoost) : EventListener{
        return EventListener { key, args ->
            val url = args["url"]?.toString() ?: ""
            taskFile(key, url)
        }
    }

    private fun store(boost : FlutterBoost) : EventListener{
        // The event name is not used here; the storage key comes from the "name" argument, and a
        // missing name or value becomes an empty string before store is called.
        return EventListener { name, args ->
            val key = args["name"]?.toString() ?: ""
            val value = args["value"]?.toString() ?: ""

            store(key, value)

        }
    }

    private fun clear(boost: FlutterBoost) : EventListener{
        // The argument map is never read, so any "clear" event triggers storeClear.
        return EventListener { name, args ->

            storeClear()


        }
    }

    //从相册选择
    fun pickFromGallery(key : String, url: String){

    }

    //从拍照选择
    fun pickFromCapture(key : String, url: String){

    }

    //获取文件
    fun taskFile(key : String, url: String){

    }

    //存储本地
    fun store(key: String, value : String?){

    }

    //清除存储
    fun storeClear(){

    }


}
