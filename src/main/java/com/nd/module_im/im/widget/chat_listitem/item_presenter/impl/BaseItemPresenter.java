/*
 * Fills the parts shared by every chat row: the sender name and the send-state indicators. setData
 * asks a strategy whether the name is shown at all. If it is, the display name is resolved
 * asynchronously from the contact cache. One subscription is kept in mGetName, and it is cancelled
 * on each new lookup and by quit().
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.factory.ShowNameStrategyFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;

/**
 * 通用item设置名称，通过uri 获取姓名
 */
public class BaseItemPresenter implements IBaseItemPresenter {

    protected Context mContext;
    View mView;

    public BaseItemPresenter(@NonNull Context context,@NonNull View view) {
        this.mView = view;
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(ISDPMessage message) {
        showName(message);
        setMessageStatus(message);
    }

    /**
     * Maps the message status onto the failure icon and progress bar. Failures show only the icon,
     * sending shows only the bar, sent or received hides both, and any other status leaves both as
     * they were.
     */
    private void setMessageStatus(@NonNull ISDPMessage message) {

        switch (message.getStatus()) {
            case SEND_FAIL:
            case SEND_FORBIDDEN:
            case SEND_UPLOAD_FAIL:
                mView.setFailedSendVisibility(true);
                mView.setProgressBarVisibility(false);
                break;
            case SEND_SENDING:
                mView.setFailedSendVisibility(false);
                mView.setProgressBarVisibility(true);
                break;
            case SEND_SUCCESS:
            case RECEIVED:
                mView.setFailedSendVisibility(false);
                mView.setProgressBarVisibility(false);
                break;
            default:
                break;
        }
    }

    /**
     * Pending name lookup; it is set to null when the lookup completes or fails, so a non-null
     * value means a name may still arrive.
     */
    protected Subscription mGetName;

    /**
     * 显示聊天名称
     */
    private void showName(ISDPMessage message) {

        boolean isShow = ShowNameStrategyFactory.INSTANCE.getShowNameStrategy(message).isShowName(message);

        if (!isShow) {
            mView.setNameTextViewVisibility(false);
        } else {
            mView.setNameTextViewVisibility(true);

            // Cancels the previous lookup so that a slow result for an earlier message cannot
            // overwrite the name in a reused row.
            if (mGetName != null) {
                mGetName.unsubscribe();
            }

            final String sender = message.getSender();
            ContactCacheType type = CommonUtils.getContactCacheTypeFromUri(sender);
            mGetName = ContactCacheManagerProxy.getInstance().getDisplayName(type, sender)
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {
                            mGetName = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the raw sender string is shown instead of a display name.
                            mGetName = null;
                            mView.setName(sender);
                        }

                        @Override
                        public void onNext(CharSequence name) {
                            // A null or empty name also falls back to the sender string rather
                            // than leaving the label empty.
                            String nickName = sender;
                            if (!TextUtils.isEmpty(name)) {
                                nickName = name.toString();
                            }
                            mView.setName(nickName);
                        }
                    });
        }
    }

    /**
     * Cancels a lookup still in flight; mGetName itself is left set.
     */
    @Override
    public void quit() {
        if (mGetName != null) {
            mGetName.unsubscribe();
        }
    }
}
