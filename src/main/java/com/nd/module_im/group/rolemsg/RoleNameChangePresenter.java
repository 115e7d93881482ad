/*
 * Presents a role-name-change system message as fixed text: getMessageContent wraps
 * RoleNameChangeOnSubscribe in an Observable, so the text is produced only when subscribed and is
 * the same for every message, whatever its JSON holds.
 */
package com.nd.module_im.group.rolemsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class RoleNameChangePresenter extends SysMsgItemPresenter
{
    public RoleNameChangePresenter(Context context, SystemMessageImpl item, BaseSysMsgItemPresenter.View view)
    {
        super(context, item, view);
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getMessageContent()
    {
        return buildNameChangeObservable(mContext, mJsonObject);
    }

    private Observable<Pair<Boolean, CharSequence>> buildNameChangeObservable(final Context context, JSONObject message)
    {
        // A new Observable is built on each call; each subscription reads the string again and
        // emits one pair.
        return Observable.create((Observable.OnSubscribe<Pair<Boolean, CharSequence>>)new RoleNameChangeOnSubscribe(this, context));
    }
}
