package com.nd.module_im.psp.ui.presenter;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

import rx.Subscriber;

/**
 * Receives MenuFunc's result on the main thread. A list goes to the view's bottom menu along with
 * the presenter's conversation. An error shows a fixed toast on the host activity, and completion
 * does nothing.
 */
class MenuObserver extends Subscriber<List<OfficialAccountMenu>> {

    final PspChatPresenter presenter;

    MenuObserver(PspChatPresenter presenter) {
        this.presenter = presenter;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // The throwable is not inspected. Every failure shows the same menu-load-failed string.
        ToastUtils.display(presenter.view.getHostActivity(), R.string.im_psp_chat_get_menu_failed);
    }

    @Override
    public void onNext(List<OfficialAccountMenu> menus) {
        showMenus(menus);
    }

    /**
     * 显示底部菜单栏
     */
    public void showMenus(List<OfficialAccountMenu> menus) {
        // mConversation is read when the result arrives, not when the load began.
        presenter.view.setBottomMenus(presenter.mConversation, menus);
    }
}
