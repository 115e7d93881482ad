package com.nd.module_im.im.presenter;

/**
 * Presenter of the burn-after-reading group chat screen.
 */
public interface IChatFragment_BurnMsgGroupPresenter extends IChatFragment_GroupPresenter {

    interface IView extends IChatFragment_GroupPresenter.IView {

        /** Shows the "no chat history" tip in the empty message list. */
        void addEmptyMessageTip();

        void removeEmptyMessageTip();
    }
}
