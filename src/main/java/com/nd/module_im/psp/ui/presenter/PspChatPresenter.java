/*
 * Chat presenter for an account conversation, built on the general chat fragment presenter.
 * Attaching requires a PspChatView. initConversation resolves the conversation, then loads the
 * bottom menus off the main thread through MenuFunc and MenuObserver. The one menu subscription is
 * kept so that a reload or onDestroy can cancel it. registerObserver adds an account status
 * observer to the shared manager, and onDestroy removes it. The presenter also opens the account
 * info screen and sends event and control messages down the special path.
 */
package com.nd.module_im.psp.ui.presenter;

import android.content.Intent;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragmentPresenter;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.psp.ui.contract.PspChatPresenterContract;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IEventMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PspChatPresenter extends ChatFragmentPresenter implements PspChatPresenterContract {

    /**
     * Set by registerObserver and cleared by onDestroy after it is removed from OAObserverManager.
     */
    private IOAStatusObserver observer;
    /**
     * Holds only the most recent menu load. loadMenus replaces it and onDestroy cancels it.
     */
    private Subscription subscription;
    /**
     * The attached view narrowed to PspChatView. MenuObserver uses it to set menus and reach the
     * host activity, and gotoDetail uses it to navigate.
     */
    PspChatPresenterContract.PspChatView view;

    public PspChatPresenter() {
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        ParamUtils.checkInstanceOf(view, PspChatView.class, "ChatFragment_PspPresenter should bind IChatFragment_PspPresenter.IView.");
        this.view = (PspChatPresenterContract.PspChatView) view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending menu load so MenuObserver does not reach the view after destruction.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (observer != null) {
            OAObserverManager.getInstance().removeOAStatusObserver(observer);
            // Nulled so that a later onDestroy does not try to remove the same observer again.
            observer = null;
        }
    }

    /**
     * 初始化会话
     *
     * @param cid 会话ID
     */
    @Override
    public void initConversation(String cid) {
        // Lookup runs in this order. First the conversation is found by cid. If none exists, it is
        // looked up as a P2P conversation for mContactId. If it was found by cid and no contact id
        // is known yet, the contact id is taken from the chatter URI.
        mConversation = _IMManager.instance.getConversation(cid);
        if (mConversation == null) {
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
        } else if (mContactId == null) {
            mContactId = mConversation.getChatterURI();
        }
        // 初始化会话后续工作.
        if (mConversation != null) {
            afterInitConversation();
            loadMenus();
        }
    }

    @SuppressWarnings("unchecked")
    private void loadMenus() {
        // 获取底部栏数据异步.
        Observable<List<OfficialAccountMenu>> observable = Observable.create(new MenuFunc(this));
        // Cancels any earlier load so that only the latest result reaches the view when
        // initConversation runs again.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MenuObserver(this));
    }


    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        // Builds a new factory on every call, bound to this presenter.
        return new PspChatBottomMenuFactory(this);

    }

    @Override
    public boolean isSupportLift() {
        return true;
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.PSP;
    }

    @Override
    public void gotoDetail() {
        Intent intent = new Intent(view.getHostActivity(), PspInfoActivity.class);
        // The contact id goes in under the PSP_URI extra. Request code 120 identifies the result
        // when the info screen returns.
        intent.putExtra("PSP_URI", mContactId);
        view.jumpActivityForResult(intent, 120);
    }

    @Override
    public boolean specialProcess(ISDPMessage isdpMessage) {
        /**
         * 公共号 特殊消息走特殊处理
         */
        if (isdpMessage instanceof IEventMessage
                || isdpMessage instanceof IControlMessage) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void registerObserver() {
        // onDestroy removes the observer through this field.
        observer = new PspOAStatusObserver(this);
        OAObserverManager.getInstance().addOAStatusObserver(observer);

    }

}
