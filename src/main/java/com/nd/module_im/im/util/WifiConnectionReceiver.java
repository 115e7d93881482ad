package com.nd.module_im.im.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Hears Wi-Fi connection changes for the photo downloader: when Wi-Fi is lost, the warning before
 * downloading on mobile data is shown again, even if the user chose to continue before.
 */
class WifiConnectionReceiver extends BroadcastReceiver {
    final PhotoDownloader downloader;

    WifiConnectionReceiver(PhotoDownloader downloader) {
        this.downloader = downloader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A Wi-Fi network lost while the supplicant keeps running is told only by a network state
        // change; the state held when registering (a sticky broadcast) is no loss.
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if ((WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(intent.getAction())
                && !intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false))
                || (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()) && !isInitialStickyBroadcast()
                && info.getState() == NetworkInfo.State.DISCONNECTED)) {
            PhotoDownloader.showWifiWarning = true;
        }
    }
}
