package com.nd.module_im.psp.ui.contract;

import com.nd.module_im.im.presenter.IChatFragmentPresenter;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Chat with an official account: the chat, plus the account's menu bar and detail page.
 */
public interface PspChatPresenterContract {

    /** Opens the account's detail page. */
    void gotoDetail();

    /** Starts following changes of the account. */
    void registerObserver();

    interface PspChatView extends IChatFragmentPresenter.IView {
        /** Shows the account's menus in place of the input bar. */
        void setBottomMenus(IConversation conversation, List<OfficialAccountMenu> menus);
    }
}
