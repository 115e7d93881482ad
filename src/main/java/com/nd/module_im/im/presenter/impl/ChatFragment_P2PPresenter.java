/*
 * Opens the one-to-one conversation for the chat screen through the IM SDK: first by conversation
 * id, then by contact id with the P2P type. It builds the bottom functions from the bottom view's
 * camera and shake actions and derives the contact cache type from the contact uri. It reports
 * lift support and opens the P2P settings page as the detail view.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_Setting;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Presenter of a one-to-one chat: the conversation with the contact, opened (or created) by the IM SDK.
 */
public class ChatFragment_P2PPresenter extends ChatFragmentPresenter {

    public ChatFragment_P2PPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initConversation(String conversationId) {
        // An empty or null id skips the lookup by id.
        if (!TextUtils.isEmpty(conversationId)) {
            mConversation = _IMManager.instance.getConversation(conversationId);
        }
        // Falls back to the contact only when the id found nothing; if both fail, mConversation
        // stays null.
        if (mConversation == null && !TextUtils.isEmpty(mContactId)) {
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
        }
        // Runs whether or not a conversation was found.
        afterInitConversation();
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        return new IChatBottomFactory() {
            @NonNull
            @Override
            public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
                // Each call builds a new list enabling camera, photo, file and shake; the camera
                // and shake actions come from the bottom view.
                return new BottomMenuBuilder()
                        .enableCamera(mView.getBottomView().getCameraAction())
                        .enablePhoto()
                        .enableFile()
                        .enableShake(mView.getBottomView().getShakeAction())
                        .build();
            }
        };
    }

    @Override
    public ContactCacheType getContactCacheType() {
        // Derived from the contact uri in mContactId.
        return CommonUtils.getContactCacheTypeFromUri(mContactId);
    }

    @Override
    public boolean isSupportLift() {
        return true;
    }

    @Override
    public void gotoDetail() {
        // Does the same as the P2P settings toolbar item, for the current conversation.
        new ChatTopMenu_P2P_Setting().onClick(mView.getHostActivity(), mConversation);
    }
}
