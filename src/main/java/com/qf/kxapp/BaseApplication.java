/*
 * Application subclass that stores itself in a static field when the process starts, so other code
 * can reach it through getInstance. On termination it finishes every Activity tracked by
 * ApplicationKit. Its other overrides only forward to the framework.
 */
package com.qf.kxapp;

import android.app.Application;
import android.content.res.Configuration;

import com.qf.kxapp.kit.ApplicationKit;

public class BaseApplication extends Application {
    protected String TAG = this.getClass().getSimpleName();
    public static BaseApplication mInstance;

    /**
     * Returns null until onCreate has run, so callers must not use it before the application is
     * created.
     */
    public static BaseApplication getInstance() {
        return mInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.unregisterActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Closes all tracked activities after the framework's own teardown has run.
        exit();
    }

    /**
     * 结束所有Activity
     */
    public void exit(){
        ApplicationKit.finishAllActivities();
    }
}
