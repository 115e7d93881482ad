/*
 * Runs the ordinary chat fragment with a PspChatPresenter and reports chat type 4; when the
 * presenter delivers the account's menus, they replace the bottom input view.
 */
package com.nd.module_im.psp.ui.activity;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.psp.ui.contract.PspChatPresenterContract;
import com.nd.module_im.psp.ui.presenter.PspChatPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Chat with an official account: the ordinary chat, with the account's menus in place of the
 * input bar.
 */
public class ChatFragment_Psp extends ChatFragment implements PspChatPresenterContract.PspChatView {

    public static final int CHAT_TYPE_PSP = 4;

    public ChatFragment_Psp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its view and registers its observer before it is
        // stored as mChatPresenter.
        PspChatPresenter presenter = new PspChatPresenter();
        presenter.onViewAttached(this);
        presenter.registerObserver();
        mChatPresenter = presenter;
    }

    @Override
    public int getChatType() {
        return CHAT_TYPE_PSP;
    }

    @Override
    public void setBottomMenus(IConversation conversation, List<OfficialAccountMenu> menus) {
        // Nothing changes when there are no menus, the fragment has no activity, or the bottom
        // view does not exist yet; the current bottom view stays in place.
        if (menus == null || menus.isEmpty() || getActivity() == null || mBottomView == null) {
            return;
        }
        mBottomView.setBottomMenuView(new PspMenuBarView(getActivity(), menus), true);
    }
}
