// Stand-in for Alibaba UTDID (com.ta.utdid2, vendor jar, not served by any registry): called members only.
package com.ta.utdid2.aid;

import android.content.Context;

import com.ut.device.AidCallback;

/**
 * The app-specific id of a device. The stand-in has no id server: the aid is made from the app
 * key and the device id.
 */
public class AidManager {

    private static AidManager instance;

    public static synchronized AidManager getInstance(Context context) {
        if (instance == null) {
            instance = new AidManager();
        }
        return instance;
    }

    public String getValue(String appKey, String appSecret, String utdid) {
        return appKey + ":" + utdid;
    }

    public void requestAid(String appKey, String appSecret, String utdid, AidCallback callback) {
        if (callback != null) {
            callback.onAidEventChanged(200, getValue(appKey, appSecret, utdid));
        }
    }
}
