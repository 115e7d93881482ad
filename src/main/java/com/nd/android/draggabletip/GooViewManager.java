/*
 * Lazily created single instance that adds and removes overlay views through the WindowManager
 * obtained from the context passed to each call. Every WindowManager call is wrapped, so an
 * exception is printed and not thrown to the caller. addOverlay and addOverlayView do the same
 * thing; the two removal methods differ in their guards.
 */
package com.nd.android.draggabletip;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

public class GooViewManager {

    private static GooViewManager instance;

    /**
     * Created on first call and reused afterwards.
     */
    public static GooViewManager getInstance() {
        if (instance == null) {
            instance = new GooViewManager();
        }
        return instance;
    }

    private GooViewManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addOverlay(Context context, View view,
                           ViewGroup.LayoutParams lp) {
        try {
            WindowManager mWindowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(view, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeOverlay(Context context, View view) {
        if (context == null || view == null) {
            Log.w("GooViewManager", "context==null?:" + (context == null)
                    + " view==null?:" + (view == null));
            return;
        }

        // A view without a window token is not attached, so removing it again, for example on a
        // second reset, does nothing.
        if (view.getWindowToken() != null) {
            try {
                WindowManager mWindowManager = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                mWindowManager.removeViewImmediate(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addOverlayView(Context context, View view,
                               ViewGroup.LayoutParams lp) {
        try {
            WindowManager mWindowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(view, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No null or attachment check here: removeViewImmediate is called directly, and any failure is
     * caught and printed.
     */
    public void removeOverlayImmediately(Context context, View view) {
        try {
            WindowManager mWindowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.removeViewImmediate(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
