/*
 * Handles a back-key release by moving the activity's whole task to the background instead of
 * finishing the activity, and reports that event as consumed.
 */
package com.nd.component.impl;

import android.app.Activity;
import android.view.KeyEvent;

import com.nd.component.KeyHandler;
import com.nd.smartcan.core.restful.LogHandler;

/**
 * 实现点返回键回到Home的功能
 */
public class BackKeyHomeHandler implements KeyHandler {
    @Override
    public boolean handleKeyEvent(Activity context, KeyEvent event) {
        boolean result = false;
        if (context != null && event != null) {
            // Only the release is acted on, so the key-down event and every other key return
            // false.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                result = true;
                try {
                    context.moveTaskToBack(true);
                } catch (Exception e) {
                    LogHandler.e("CallForKeyCodeBackIsHomeImp", "activity.moveTaskToBack(true) error " + e.getMessage());
                }
            }
        }
        return result;
    }
}
