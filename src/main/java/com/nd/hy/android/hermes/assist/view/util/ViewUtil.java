package com.nd.hy.android.hermes.assist.view.util;

import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a short message where no screen is at hand.
 */
public final class ViewUtil {

    private ViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showMessage(String message) {
        Toast.makeText(AppContext2.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
