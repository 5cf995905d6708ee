/*
 * The app's SharedPreferences, where the Flutter pages store their values.
 */
package com.qf.kxapp.kit;

import android.content.Context;
import android.content.SharedPreferences;

import com.qf.kxapp.BaseApplication;
import com.qf.kxapp.BuildConfig;

public class FinalKit {

    private static SharedPreferences shared() {
        return BaseApplication.getInstance().getSharedPreferences(BuildConfig.APPLICATION_ID, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        shared().edit().putString(key, value).apply();
    }

    public static void clearShared() {
        shared().edit().clear().apply();
    }
}
