/*
 * Short toasts on the application context, set once by init.
 */
package com.qf.kxapp.kit;

import android.content.Context;
import android.widget.Toast;

public class EToast {
    private static Context context;

    public static void init(Context context) {
        EToast.context = context.getApplicationContext();
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
