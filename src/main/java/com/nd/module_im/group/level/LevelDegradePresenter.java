/*
 * Supplies display text for a group level downgrade system message. getDisplayText wraps the
 * message's JSON content in an Observable and hands parsing and formatting to
 * LevelDegradeOnSubscribe. Nothing is parsed until the Observable is subscribed.
 */
package com.nd.module_im.group.level;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.presenter.SysMsgItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class LevelDegradePresenter extends SysMsgItemPresenter {
    public LevelDegradePresenter(Context context, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        super(context, msg, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getDisplayText() {
        return buildLevelDegradeMessage(context, content);
    }

    /**
     * Unlike the invite presenters, this returns an Observable for any content, and bad content
     * shows up as onError instead.
     */
    private Observable<Pair<Boolean, CharSequence>>  buildLevelDegradeMessage(Context context, JSONObject message) {
        return Observable.create(new LevelDegradeOnSubscribe(this,message,context));
    }
}
