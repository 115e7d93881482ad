/*
 * Remembers the application context for later lookups and forwards set-up and tear-down to
 * CsManager.
 */
package com.nd.smartcan.content.base;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.content.CsManager;

/**
 * Set-up of the content client's base layer.
 */
public final class CsBaseManager {

    private static volatile Context sContext;

    private CsBaseManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initialize(Context context) {
        if (context != null) {
            // Keeping the application context avoids holding a passed Activity. A null context
            // leaves any earlier one in place, and CsManager is still initialised.
            sContext = context.getApplicationContext();
        }
        CsManager.initialize();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void onDestroy() {
        CsManager.onDestroy();
    }
}
