/*
 * A WebView whose JavaScript interfaces the page can also reach through prompt(). Each registered
 * object is defined in the page by injectJavascriptInterfaces wherever the WebView has not put it
 * there itself; each of its methods sends a bridge message,
 *   prompt("JSBridge:" + JSON.stringify({obj: name, func: method, args: [...]})),
 * which handleJsInterface turns into a call of that method of the registered object, the returned
 * value being prompt()'s result.
 */
package com.qf.kxapp.activity.webview.kit.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CommonWebView extends WebView {
    public static final String BRIDGE_PREFIX = "JSBridge:";

    private final Map<String, Object> jsInterfaces = new LinkedHashMap<>();

    public CommonWebView(Context context) {
        super(context);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        jsInterfaces.put(name, object);
    }

    /**
     * Defines, in the page, each registered object that the page lacks.
     */
    public void injectJavascriptInterfaces() {
        if (jsInterfaces.isEmpty()) {
            return;
        }
        StringBuilder js = new StringBuilder("(function(){");
        for (Map.Entry<String, Object> entry : jsInterfaces.entrySet()) {
            String name = entry.getKey();
            js.append("if(!window.").append(name).append("){var o={};");
            Set<String> methods = new LinkedHashSet<>();
            for (Method method : entry.getValue().getClass().getMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    methods.add(method.getName());
                }
            }
            for (String method : methods) {
                js.append("o.").append(method).append("=function(){return prompt('").append(BRIDGE_PREFIX)
                        .append("'+JSON.stringify({obj:'").append(name).append("',func:'").append(method)
                        .append("',args:Array.prototype.slice.call(arguments)}));};");
            }
            js.append("window.").append(name).append("=o;}");
        }
        evaluateJavascript(js.append("})()").toString(), null);
    }

    /**
     * Answers a bridge message by calling the named method of the registered object with the
     * message's arguments and confirming with its result; any other prompt is left alone.
     *
     * @return whether the prompt was a bridge message
     */
    public boolean handleJsInterface(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(BRIDGE_PREFIX)) {
            return false;
        }
        try {
            JSONObject call = JSON.parseObject(message.substring(BRIDGE_PREFIX.length()));
            Object target = jsInterfaces.get(call.getString("obj"));
            JSONArray args = call.getJSONArray("args");
            int count = args == null ? 0 : args.size();
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(call.getString("func")) && method.getParameterTypes().length == count
                        && method.isAnnotationPresent(JavascriptInterface.class)) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] values = new Object[count];
                    for (int i = 0; i < count; i++) {
                        values[i] = args.getObject(i, types[i]);
                    }
                    Object value = method.invoke(target, values);
                    result.confirm(value == null ? "" : String.valueOf(value));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.cancel();
        return true;
    }
}
