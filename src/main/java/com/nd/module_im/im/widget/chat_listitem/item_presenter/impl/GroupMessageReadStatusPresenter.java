/*
 * Shows the read-receipt tip under a group message. The unread count comes from the message's
 * receipt extra value. When the message @-mentions exactly one user other than all, the tip names
 * that user or says they have read it; otherwise it shows a read text or an unread count. setView
 * must be called before setMessageReadStatus, which throws otherwise. Only the single-mention path
 * starts an asynchronous name lookup, held in mSubscription and cancelled on the next call or by
 * destroy().
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IMessageReadStatusPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取是否读，根据是否有at 字段来确定
 */
public class GroupMessageReadStatusPresenter implements IMessageReadStatusPresenter {
    IMessageReadStatusPresenter.View mView;

    public GroupMessageReadStatusPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setView(IMessageReadStatusPresenter.View view) {
        this.mView = view;
    }

    private Subscription mSubscription;

    @Override
    public void setMessageReadStatus(final Context context, ISDPMessage message) {
        if (mView == null) {
            throw new RuntimeException("must call setView() before setMessageReadStatus");
        }

        // The tip is hidden if the receipt value is missing, or if the message failed or is still
        // sending; any other status with a receipt shows it.
        String unreadCount = message.getExtraValue("receipt");

        if (unreadCount == null || message.getStatus() == MessageStatus.SEND_FAIL
                || message.getStatus() == MessageStatus.SEND_SENDING) {

            mView.setUnreadTipVisibility(false);
        } else {

            // The group URI is used both to open the unread-list screen and, in setPersonName,
            // parsed as a long group id.
            final String gid = _IMManager.instance.getConversation(message.getConversationId()).getChatterURI();

            // These defaults are set before parsing: empty text and a click that opens the unread
            // list. They stay in place if the count is not a number or the message has no @ ids.
            mView.setReadTextColor(context.getResources().getColor(R.color.im_chat_group_unread_text_color));
            mView.setUnreadTipVisibility(true);
            mView.setReadText("");

            mView.setReadTipClick(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    ActivityUtil.goActivityMessageUnreadList(context, gid);
                }
            });

            // An older lookup is cancelled before anything else, so a name fetched for the
            // previous message bound to this view cannot be written here. A non-numeric count then
            // throws in parseInt, and the catch at the end swallows it, keeping the defaults.
            try {
                // 判断对方是否已读
                if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                    mSubscription.unsubscribe();

                }

                int num = Integer.parseInt(unreadCount);


                MessageHeader_At at = message.getHeader(MessageHeader_At.class);
                String[] atUid = at.getAtUids();

                if (atUid == null) {
                    return;
                }

                // The single-mention case needs exactly one id that is not the literal all. For
                // example, ids [u1] with num 0 show the person-read text, while with num 1 the
                // name of u1 is looked up.
                final String uid = atUid[0];

                // 判断是否有@
                if (atUid.length == 1 && !atUid[0].equals("all")) {

                    //未读人数为0 只显示已读
                    if (num <= 0) {
                        mView.setReadText(context.getResources()
                                .getString(R.string.im_chat_group_person_message_read));
                    } else {
                        // 获取@人的名字
                        setPersonName(context, uid, gid);
                    }

                    // Replaces the unread-list click. It opens a chat with the mentioned user only
                    // when group members are configured as clickable and gid is not empty.
                    mView.setReadTipClick(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            if (IMComConfig.getGroupMemberClickable() && !TextUtils.isEmpty(gid)) {
                                ActivityUtil.goChatActivity(context, uid, null, "", false);
                            }

                        }
                    });
                } else {

                    // Covers no mention, several mentions, or all. A num of 0 or less shows the
                    // read text; otherwise num is formatted into the unread text, for example 5.
                    if (num <= 0) {
                        // 已读
                        mView.setReadText(context.getResources()
                                .getString(R.string.im_chat_group_message_read));
                    } else {
                        // 未读
                        mView.setReadText(context.getResources()
                                .getString(R.string.im_chat_group_message_unread, num));
                    }

                }
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Cancels a pending name lookup so it cannot update the view afterwards.
     */
    @Override
    public void destroy() {
        // 取消未读人数订阅
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * Looks up the user's display name. If the user is no longer a member of group gid, the
     * exit-group text is appended in parentheses. If that check fails, for example because gid is
     * not a number, the plain name is kept. The text reaches the view on the main thread. If the
     * lookup itself fails, the uid is shown instead.
     */
    private void setPersonName(final Context context, final String uid, final String gid) {
        mSubscription = ContactCacheManagerProxy
                .getInstance()
                .getDisplayNameExceptKey(ContactCacheType.USER, uid)
                .map(new Func1<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence nName) {
                        try {
                            boolean isExit = _IMManager.instance.getMyGroups().getGroup(Long.parseLong(gid))
                                    .getGroupMemberByUid(uid) == null;
                            if (isExit) {
                                nName = String.format(Locale.CHINA, "%s(%s)", nName, context.getResources().getString(R.string
                                        .im_chat_exit_group_text));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return nName;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence nName) {
                        mView.setReadText(context.getResources()
                                .getString(R.string.im_chat_group_message_person_unread, nName));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setReadText(
                                context.getResources()
                                        .getString(R.string.im_chat_group_message_person_unread, uid));
                    }
                });


    }
}
