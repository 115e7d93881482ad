/*
 * Handles errors from an RxJava pipeline on the select-contact screen: each error is printed to
 * the error stream and shown as a short toast over the activity.
 */
package com.nd.module_im.search_v2.activity;

import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SelectContactErrorAction implements Action1<Throwable> {

    final SelectContactActivity activity;

    SelectContactErrorAction(SelectContactActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        showError(throwable);
    }

    public void showError(Throwable throwable) {
        // A null throwable is ignored, so nothing is printed or shown.
        if (throwable != null) {
            throwable.printStackTrace();
            Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
