/*
 * Static facade over the utdid2 library. getUtdid delegates to its device class. Both aid methods
 * get the AidManager instance for the context and pass it the app key, secret and that utdid:
 * getAid returns the value directly, and getAidAsync delivers it through the callback.
 */
package com.ut.device;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.ta.utdid2.aid.AidManager;

public class UTDevice {
    public UTDevice() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getUtdid(Context context) {
        return com.ta.utdid2.device.UTDevice.getUtdid(context);
    }

    public static String getAid(String appKey, String appSecret, Context context) {
        return AidManager.getInstance(context).getValue(appKey, appSecret, getUtdid(context));
    }

    public static void getAidAsync(String appKey, String appSecret, Context context, AidCallback callback)  {
        AidManager.getInstance(context).requestAid(appKey, appSecret, getUtdid(context), callback);
    }
}
