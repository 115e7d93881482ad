/*
 * Stores each Uri it receives into the view's cameraUri field, replacing any earlier value; a null
 * Uri is stored as is.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class UriAssignAction implements Action1<Uri> {

    final ChatBottomView view;

    UriAssignAction(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Uri uri) {
        view.cameraUri = uri;
    }
}
