/*
 * Lazily creates one process-wide controller that holds the application context and a network
 * broadcast listener. exit tears that listener down, and agreePrivacy starts SDK initialisation
 * only when consent is given.
 */
package com.qf.kxapp;

import android.content.Context;

import com.qf.kxapp.kit.EToast;
import com.yanzhenjie.kalle.connect.BroadcastNetwork;

public class ApplicationController {
    private Context context;
    private BroadcastNetwork broadcastNetwork;
    /**
     * volatile, so the double-checked lock in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile ApplicationController myInstance = null;

    private ApplicationController() {
        context = App.Companion.get();
        // Without a context the listener is never created and broadcastNetwork stays null; exit
        // checks for that before destroying it.
        if (context == null) {
            EToast.showToast("程序出现未知问题！");
            return;
        }

        //网络监听
        broadcastNetwork = new BroadcastNetwork(context);


    }


    public static ApplicationController getInstance() {
        if (myInstance == null) {
            synchronized (ApplicationController.class) {
                if (myInstance == null) {
                    myInstance = new ApplicationController();
                }
            }
        }
        return myInstance;
    }

    public void exit() {

        if (broadcastNetwork != null) {
            broadcastNetwork.destroy();
        }
    }

    public Boolean isAgreePrivacy() {
        return false;
    }


    public void agreePrivacy (boolean agree) {
        if (agree) {
            //同意
            App.Companion.get().initSDK();
        }
    }

}
