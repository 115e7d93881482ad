package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.dialog.ForwardDialog;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.search_v2.activity.SelectContactActivity;
import com.nd.module_im.search_v2.item.GroupItem;
import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.listener.SearchResultClickListener;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Picking a contact: to forward a message to (a confirm dialog, then the chat with that contact
 * sends it), or for any other action given as a click listener.
 */
public final class SelectContactManager {

    private SelectContactManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startSelectContactActivityWithAction(Context context, String title,
                                                            Class<? extends SearchResultClickListener> listenerClass) {
        SelectContactActivity.start(context, title, listenerClass, new Bundle());
    }

    public static void startSelectContactActivityByForward(Context context, ISDPMessage message) {
        startSelectContactActivityByForward(context, message, 0, -1);
    }

    public static void startSelectContactActivityByForward(Context context, ISDPMessage message, int repostType) {
        startSelectContactActivityByForward(context, message, repostType, -1);
    }

    /**
     * A merged message travels ready-made as "multi_msg"; any other as its JSON form in "repost_data"
     * (which the chat parses back into a message) with its content type. A negative repost type
     * leaves the default (parse the JSON). The selection screen returns no result, so requestCode
     * is not used.
     */
    public static void startSelectContactActivityByForward(Context context, ISDPMessage message, int repostType, int requestCode) {
        if (context == null || message == null) {
            return;
        }
        Bundle args = new Bundle();
        if (message instanceof IAssociateMessage) {
            args.putSerializable("multi_msg", (java.io.Serializable) message);
        } else {
            args.putString("repost_data", message instanceof SDPMessageImpl
                    ? ((SDPMessageImpl) message).toJson().toString() : message.getRawMessage());
            args.putString("repost_content_type", message.getContentType());
        }
        if (repostType >= 0) {
            args.putInt("repost_type", repostType);
        }
        SelectContactActivity.start(context, context.getString(R.string.im_chat_forward_to), ForwardClickListener.class, args);
    }

    /** Opens the chat with the chosen contact; the chat sends what {@code bundle} carries. */
    public static void forwardMsg(Bundle bundle, EntityGroupType groupType, String id, String name, String extra, Context context) {
        Class<?> page = groupType == EntityGroupType.GROUP ? ChatFragment_Group.class : ChatFragment_P2P.class;
        Intent intent = ActivityUtil.getChatIntent(context, id, null, name, page);
        if (intent == null) {
            return;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (extra != null) {
            intent.putExtra("custom", extra);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A person or group chosen as the forward target: confirm, then forward through
     * {@link ForwardDialogCallback}, which keeps the repost type the message was given.
     */
    public static class ForwardClickListener implements SearchResultClickListener {

        public ForwardClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view, SearchItem item, Bundle args) {
            Context context = view.getContext();
            String id;
            String name;
            EntityGroupType type;
            if (item instanceof PersonItem) {
                id = ((PersonItem) item).getUid();
                name = ((PersonItem) item).getDisplayName();
                type = EntityGroupType.P2P;
            } else if (item instanceof GroupItem) {
                id = ((GroupItem) item).getId();
                name = ((GroupItem) item).getDescription();
                type = EntityGroupType.GROUP;
            } else {
                return;
            }
            Bundle bundle = args == null ? new Bundle() : new Bundle(args);
            final ForwardDialogCallback forward = new ForwardDialogCallback(context, bundle, type, id, name, null);
            new ForwardDialog(context, bundle, id, name, type, new ForwardDialog.ForwardResultListener() {
                @Override
                public void onResult(boolean confirm) {
                    if (confirm) {
                        forward.onPositive(null);
                    }
                }
            }).show();
        }
    }
}
