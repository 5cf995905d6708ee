/*
 * Default Activity helpers built on one abstract getContext(): getActivity walks the context
 * wrapper chain to find the hosting Activity, and the two startActivity overloads launch screens
 * from whatever context the implementer supplies.
 */
package com.qf.kxapp.activity.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * desc   : Activity 相关意图
 */
public interface ActivityAction {

    /**
     * 获取 Context 对象
     */
    @Nullable
    Context getContext();

    /**
     * 获取 Activity 对象
     */
    @Nullable
    default Activity getActivity() {
        // Each pass unwraps one ContextWrapper layer through getBaseContext. A ContextThemeWrapper
        // around an Activity takes one step and returns that Activity, while a context that is
        // neither an Activity nor a wrapper ends the walk with null.
        Context context = getContext();
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return null;
    }

    default void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    default void startActivity(Intent intent) {
        Context context = getContext();
        // Starting an activity from a context that is not an Activity, such as an application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
