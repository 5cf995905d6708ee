/*
 * App log over android.util.Log, written under one tag that App sets at start.
 */
package com.qf.kxapp.kit;

import android.util.Log;

public class ELog {
    private static String tag = "ELog";

    public static void setTag(String tag) {
        ELog.tag = tag;
    }

    public static void d(String msg) {
        Log.d(tag, msg);
    }

    public static void d(String label, String msg) {
        Log.d(tag, label + " " + msg);
    }

    public static void e(String label, String msg) {
        Log.e(tag, label + " " + msg);
    }
}
