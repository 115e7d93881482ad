/*
 * Rx error consumer that logs a failure's message under the PhotoPickerFragment tag with a
 * regetDirData prefix.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class RegetErrorLogger implements Action1 {
    final PhotoPickerFragment fragment;

    RegetErrorLogger(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void logRegetError(Throwable t) {
        // Only the message is logged, not the stack trace; a null message appears as the text
        // null.
        Log.e("PhotoPickerFragment", "regetDirData: " + t.getMessage());
    }

    @Override
    public void call(Object value) {
        logRegetError((Throwable) value);
    }

}
