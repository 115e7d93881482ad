/*
 * Switch row for muting notifications from the group's conversation. A user toggle builds an Rx
 * request from NoDisturbSetter and routes its outcome to the result, error and complete handlers.
 * The item also registers with the no-disturb manager, so changes made elsewhere move the switch
 * too. initView registers the observer, and onDestroy removes it along with any pending requests.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.SettingSwitchItem;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

public class NoDisturbItem extends SettingSwitchItem implements INoDisturbObserver {

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Id of the group conversation, looked up once in initView. It stays null if the group has no
     * conversation, and then onNoDisturbStatusChanged ignores every notification.
     */
    private String conversationId;

    public NoDisturbItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView() {
        titleView.setText(R.string.im_chat_friend_detail_no_disturb);
        // Registered before the lookup, so it stays registered even when no conversation is found;
        // onDestroy removes it.
        NoDisturbManager.INSTANCE.addNoDisturbObserver(this);

        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(groupId), EntityGroupType.GROUP);
        if (conversation != null) {
            conversationId = conversation.getConversationId();
            showNoDisturb(ConversationUtils.isNoDisturb(conversationId));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new checked state is passed straight through as the wanted no-disturb value.
        updateNoDisturb(isChecked);
    }

    void updateNoDisturb(boolean isChecked) {
        showProgress(R.string.im_chat_friend_detail_setting_no_disturb);
        // The setter does its work when subscribed, and subscribeOn places that work on an IO
        // thread. The request gives up after 10 seconds, and the handlers run on the main thread.
        rx.Observable<Boolean> observable = rx.Observable.create(new NoDisturbSetter(this, isChecked));
        subscriptions.add(observable.timeout(10, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoDisturbResultHandler(this),
                        new NoDisturbErrorHandler(this),
                        new NoDisturbCompleteHandler(this)));
    }

    /**
     * Shows a confirmed state, coming either from a successful request or from an observer
     * notification. Each call records an event whose label is chosen by the new value.
     */
    final void showNoDisturb(boolean noDisturb) {
        if (noDisturb) {
            EventAspect.triggerEvent("IM_group_set_2", "消息免打扰—关到开");
        } else {
            EventAspect.triggerEvent("IM_group_set_2", "消息免打扰—开到关");
        }

        switchView.setCheckedFromCode(noDisturb);
    }

    /**
     * Used by the error handler to undo the user's toggle.
     */
    final void toggleSwitch() {
        switchView.setCheckedFromCode(!switchView.isChecked());
    }

    @Override
    public void onNoDisturbStatusChanged(String conversationId, boolean noDisturb) {
        // Only changes to this group's conversation apply. A null id is ignored. The SDK tells on the
        // thread that made the change, so the switch is moved on the main thread.
        if (conversationId != null && conversationId.equals(this.conversationId)) {
            rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(new rx.functions.Action0() {
                @Override
                public void call() {
                    showNoDisturb(noDisturb);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(this);
    }
}
