/*
 * Provides the group setting item that wipes the group's local chat history. A click logs an event
 * and opens a confirmation dialog. Confirming calls clearHistory, which shows a progress dialog
 * and runs DeleteMessagesTask on the io scheduler; ClearHistoryCallback gets the result on the
 * main thread. Each run's subscription is kept in one CompositeSubscription so cancelPending can
 * drop them.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.SettingItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 清空聊天记录
 */
public class ClearHistoryAction extends SettingItem {

    /**
     * Holds every clear run. clear() unsubscribes them but leaves the container usable for later
     * adds.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ClearHistoryAction(Activity activity) {
        super(activity);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setupLabel() {
        label.setText(R.string.im_chat_delete_all_message);
    }

    @Override
    public void onClick(View v) {
        // Only the dialog opens here; nothing is deleted until
        // ClearHistoryDialogCallback.onPositive calls clearHistory.
        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录");
        //清空全部聊天记录
        new MaterialDialog.Builder(context)
            .title(R.string.im_chat_hint)
            .content(R.string.im_chat_confirm_clear)
            .negativeText(R.string.im_chat_cancel)
            .positiveText(R.string.im_chat_determine)
            .callback(new ClearHistoryDialogCallback(this))
            .show();
    }

    /**
     * Called from ClearHistoryDialogCallback after the user confirms. The progress dialog is shown
     * before subscribing, and ClearHistoryCallback closes it on completion or error.
     */
    final void clearHistory() {
        showProgress(R.string.im_chat_dealing);
        subscriptions.add(Observable.create(new DeleteMessagesTask(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ClearHistoryCallback(this)));
    }

    @Override
    public void cancelPending() {
        // Unsubscribes pending clear runs, so their callbacks stop arriving.
        subscriptions.clear();
    }
}
