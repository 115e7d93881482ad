package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * The agree/refuse item of a request answered by one approval call of the SDK (a friend request, a
 * group invitation, a request to join a group): agree and refuse differ only in its flag.
 */
public abstract class ApproveItemPresenter extends BaseSysMsgItemPresenter {

    protected final JSONObject payload;

    protected ApproveItemPresenter(Context context, ISystemMessage message, View view) {
        super(context, view, message);
        this.payload = ((SystemMessageImpl) message).getMessageObject();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doSysMsgOperation() {
        mView.setNoticeVisib(false);
        mView.setOperationVisib(true);
    }

    @Override
    protected int doAgree() throws IMException, DaoException {
        approve(true);
        return AGREE_SUCCESS;
    }

    @Override
    protected int doRefuse() throws IMException, DaoException {
        approve(false);
        return REFUSE_SUCCESS;
    }

    /** Answers the request on the server. */
    protected abstract void approve(boolean agree) throws IMException, DaoException;
}
