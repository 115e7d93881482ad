/*
 * Keeps one static connectivity flag, set from the active network at init, on every connectivity
 * broadcast, and on each isNetworkConnected call once a context is known. init and release are
 * synchronized, and calling init twice re-reads the state but registers only one receiver. Before
 * init the flag reads true.
 */
package com.nd.hy.android.commons.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Follows the device's connectivity: init registers a receiver of connectivity changes, release
 * unregisters it. isNetworkConnected answers from the current state.
 */
public final class NetStateManager {

    private static Context appContext;
    private static BroadcastReceiver receiver;
    /**
     * volatile because the receiver writes it on the main thread while callers may read it on
     * other threads.
     */
    private static volatile boolean connected = true;

    private NetStateManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        connected = readState(appContext);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    connected = readState(c);
                }
            };
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void release(Context context) {
        // unregisterReceiver throws IllegalArgumentException for a receiver it does not know; that
        // is ignored, and the reference is cleared either way, so a later init registers afresh.
        if (receiver != null && appContext != null) {
            try {
                appContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // not registered with this context
            }
        }
        receiver = null;
    }

    public static boolean isNetworkConnected() {
        if (appContext != null) {
            connected = readState(appContext);
        }
        return connected;
    }

    private static boolean readState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as disconnected, as does no active network.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
