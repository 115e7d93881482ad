package com.nd.module_im.sysmsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.presenter.ItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;

/**
 * Renders one kind of system message in the chat: the text of the message (an Observable, since
 * names may have to be looked up first; the Boolean tells whether the text is final) and, for
 * messages with agree/refuse buttons, an item presenter.
 * <p>
 * Subclasses written against different versions override one of getContent,
 * createMessageObservable, getMessageContent or getDisplayText; getContent reaches each of them.
 * The message content is available under every name they read.
 */
public abstract class SysMsgItemPresenter {

    protected final Context context;
    protected final Context mContext;
    protected final SystemMessageImpl message;
    protected final SystemMessageImpl impl;
    protected final SystemMessageImpl msg;
    protected final BaseSysMsgItemPresenter.View view;

    /** The message's JSON content; never null. */
    protected final JSONObject content;
    protected final JSONObject data;
    protected final JSONObject json;
    protected final JSONObject mData;
    protected final JSONObject mJsonObject;

    protected ItemPresenter itemPresenter;

    public SysMsgItemPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        this.context = context;
        this.mContext = context;
        this.message = message;
        this.impl = message;
        this.msg = message;
        this.view = view;
        JSONObject object = message == null ? null : message.getMessageObject();
        if (object == null) {
            object = new JSONObject();
        }
        this.content = object;
        this.data = object;
        this.json = object;
        this.mData = object;
        this.mJsonObject = object;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The text to show; null when the message lacks what it needs. */
    public Observable<Pair<Boolean, CharSequence>> getContent() {
        return createMessageObservable();
    }

    public Observable<Pair<Boolean, CharSequence>> createMessageObservable() {
        return getMessageContent();
    }

    public Observable<Pair<Boolean, CharSequence>> getMessageContent() {
        return getDisplayText();
    }

    public Observable<Pair<Boolean, CharSequence>> getDisplayText() {
        return null;
    }

    /** Item presenter for the buttons of the message; null when it has none. */
    public ItemPresenter getItemPresenter() {
        return null;
    }
}
