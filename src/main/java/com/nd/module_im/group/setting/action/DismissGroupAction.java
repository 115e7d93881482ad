/*
 * Provides the button item that dissolves the group. A click logs an event and shows a
 * confirmation dialog whose positive text uses a warning colour. Confirming calls dismiss, which
 * shows progress and runs DismissGroupTask on the io scheduler; DismissGroupCallback gets the
 * result on the main thread. Subscriptions are held in one CompositeSubscription so cancelPending
 * can unsubscribe them.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.SettingButtonItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 解散群组
 */
public class DismissGroupAction extends SettingButtonItem {
    private CompositeSubscription subscriptions = new CompositeSubscription();


    public DismissGroupAction(Activity activity) {
        super(activity);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setupLabel() {
        // The text goes on the button field, since this item extends SettingButtonItem rather than
        // a labelled item.
        button.setText(R.string.im_chat_dismiss_group);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "解散群");
        new MaterialDialog.Builder(context)
            .title(R.string.im_chat_hint)
            .content(R.string.im_chat_sure_to_dismiss_group)
            .positiveText(android.R.string.ok)
            .negativeText(android.R.string.cancel)
            .callback(new DismissDialogCallback(this)).positiveColorRes(R.color.im_chat_dialog_confirm_warning_color)
            .show();
    }

    /**
     * Invoked from DismissDialogCallback. On success, DismissGroupCallback finishes the activity;
     * on completion or error it closes the progress dialog shown here.
     */
    final void dismiss() {
        showProgress(R.string.im_chat_dismissing_group);
        subscriptions.add(Observable.create(new DismissGroupTask(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DismissGroupCallback(this)));
    }

    @Override
    public void cancelPending() {
        // Unsubscribes any pending dismiss request, so its callback no longer runs.
        subscriptions.clear();
    }
}
