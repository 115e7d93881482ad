package com.nd.hy.android.hermes.assist.view.util;

import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContext2;

/**
 * Shows a short message where no screen is at hand.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public static void showMessage(String message) {
        Toast.makeText(AppContext2.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
