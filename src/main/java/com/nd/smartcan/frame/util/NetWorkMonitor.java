/*
 * Reduces Android's active network to four int codes, read fresh on each call from the context in
 * AppContextUtils.
 */
package com.nd.smartcan.frame.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The current network type: 0 none, 1 Wi-Fi, 2 mobile, 3 other.
 */
public final class NetWorkMonitor {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;

    private static final NetWorkMonitor INSTANCE = new NetWorkMonitor();

    private NetWorkMonitor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static NetWorkMonitor instance() {
        return INSTANCE;
    }

    /**
     * Nothing is cached: each call queries ConnectivityManager again.
     */
    public int getCurrentType() {
        Context ctx = AppContextUtils.getContext();
        // With no context set, this reports no network, so a mobile-only rule in CommonDownService
        // does not block the download.
        if (ctx == null) {
            return TYPE_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is only connecting also counts as none.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return TYPE_MOBILE;
        }
        // Any other connected type, such as Ethernet or Bluetooth, falls here.
        return TYPE_OTHER;
    }
}
