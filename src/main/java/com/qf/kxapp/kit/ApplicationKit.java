/*
 * The stack of open screens: BaseActivity adds each on create and removes it on destroy.
 */
package com.qf.kxapp.kit;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ApplicationKit {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen; each leaves the stack through its own onDestroy.
     */
    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
