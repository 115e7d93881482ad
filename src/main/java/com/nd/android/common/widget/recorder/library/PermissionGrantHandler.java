/*
 * The result action for that permission request: it shows the missing-permission toast when the
 * request is refused. A grant does nothing here, so recording begins only on the user's next
 * press.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PermissionGrantHandler implements Action1 {

    final AudioRecordTouchListener touchListener;
    final Context context;

    PermissionGrantHandler(AudioRecordTouchListener touchListener, Context context) {
        this.touchListener = touchListener;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        Boolean aBoolean = (Boolean) o;
        handlePermissionResult(aBoolean);
    }

    public void handlePermissionResult(Boolean aBoolean) {
        if (!aBoolean) {
            Toast.makeText(context, R.string.audio_record_no_record_permission, Toast.LENGTH_SHORT).show();
        }
    }


}
