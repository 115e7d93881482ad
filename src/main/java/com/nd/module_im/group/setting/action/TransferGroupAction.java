/*
 * Provides the item that hands group ownership to another member. A click opens the member chooser
 * with request code 4097. onActivityResult takes the chosen uid from the result bundle, and
 * startTransfer runs TransferOwnerTask on the io scheduler. TransferCallback reports on the main
 * thread and notifies the optional SettingOperationListener on success. Pending runs are kept in
 * one CompositeSubscription that cancelPending clears.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.group.setting.listener.ActivityResultHandler;
import com.nd.module_im.group.setting.listener.SettingOperationListener;
import com.nd.module_im.group.setting.item.SettingItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 转让群管理
 */
public class TransferGroupAction extends SettingItem implements ActivityResultHandler {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Package-visible so TransferCallback can call onOperateSuccess; it may be null.
     */
    SettingOperationListener listener;
    public TransferGroupAction(Activity activity, SettingOperationListener listener) {
        super(activity);
        this.listener = listener;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setupLabel() {
        label.setText(R.string.im_chat_transfer_group);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "转让群");
        //转让群管理
        GroupMemberChooseActivity.startActivity(activity, groupId, 4097, 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //群管理员转让选择
        switch (requestCode) {
            case 4097:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // A result without RESULT_KEY_UID starts nothing and shows no message.
                    if (bundle.containsKey("RESULT_KEY_UID")) {
                        String uid = bundle.getString("RESULT_KEY_UID");
                        startTransfer(uid);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows progress before subscribing; TransferCallback closes it on completion or error.
     */
    private void startTransfer(String uid) {
        showProgress(R.string.im_chat_dealing);
        subscriptions.add(Observable.create(new TransferOwnerTask(this, uid))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new TransferCallback(this)));
    }

    @Override
    public void cancelPending() {
        subscriptions.clear();
    }
}
