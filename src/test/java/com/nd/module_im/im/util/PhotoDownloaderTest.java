package com.nd.module_im.im.util;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The photo downloader's warning before a download on mobile data. */
@RunWith(AppTestRunner.class)
public class PhotoDownloaderTest {

    /** Continuing on mobile data silences the warning until a Wi-Fi network is lost (the supplicant still running). */
    @Test
    public void aLostWifiNetworkShowsTheWarningAgain() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(wifi(NetworkInfo.State.DISCONNECTED)); // the state held when the downloader starts
        PhotoDownloader.showWifiWarning = false;
        PhotoDownloader downloader = new PhotoDownloader(app);
        app.sendBroadcast(wifi(NetworkInfo.State.CONNECTED));
        ShadowLooper.idleMainLooper();
        assertFalse(PhotoDownloader.showWifiWarning);
        app.sendBroadcast(wifi(NetworkInfo.State.DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertTrue(PhotoDownloader.showWifiWarning);
        downloader.unregister();
    }

    private static Intent wifi(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }
}
