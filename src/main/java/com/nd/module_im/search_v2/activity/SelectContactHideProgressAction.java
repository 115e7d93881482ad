/*
 * A no-argument RxJava action that hides the activity's progress view with GONE, so the view also
 * stops taking up layout space.
 */
package com.nd.module_im.search_v2.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class SelectContactHideProgressAction implements Action0 {

    final SelectContactActivity activity;

    SelectContactHideProgressAction(SelectContactActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        activity.progressView.setVisibility(View.GONE);
    }
}
