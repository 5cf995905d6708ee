/*
 * Stand-in for Kalle's BroadcastNetwork (stubs/, see README): follows the connectivity broadcasts
 * to know whether the network is there, until the first destroy.
 */
package com.yanzhenjie.kalle.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BroadcastNetwork {
    private final Context context;
    private boolean available;
    private boolean registered = true;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            available = isConnected();
        }
    };

    public BroadcastNetwork(Context context) {
        this.context = context.getApplicationContext();
        available = isConnected();
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isAvailable() {
        return available;
    }

    public void destroy() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(receiver);
        }
    }
}
