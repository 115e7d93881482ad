/*
 * The error action for the record-permission request that AudioRecordTouchListener starts. It
 * prints the failure and tells the user the permission is missing.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PermissionErrorHandler implements Action1 {

    final AudioRecordTouchListener touchListener;
    final Context context;

    PermissionErrorHandler(AudioRecordTouchListener touchListener, Context context) {
        this.touchListener = touchListener;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The raw Action1 receives Object; as an Rx error action it is given a Throwable.
     */
    @Override
    public void call(Object o) {
        handlePermissionError((Throwable) o);
    }

    public void handlePermissionError(Throwable throwable) {
        throwable.printStackTrace();
        Toast.makeText(context, R.string.audio_record_no_record_permission, Toast.LENGTH_SHORT).show();
    }

}
