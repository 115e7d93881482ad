/*
 * Static-only holder that answers whether the network is available for a given context by handing
 * the check to the shared Tools helper.
 */
package com.nd.smartcan.datatransfer.utils;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.commons.util.helper.Tools;

/**
 * Environment checks of transfers.
 */
public final class EvnUtils {

    private EvnUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return Tools.isNetworkAvailable(context);
    }
}
