/*
 * Produces, on subscription, the text for a group level downgrade notice. The message JSON is
 * turned back into a string and parsed into a DispatchGroupLevelDegrade, and its cause code picks
 * one of three string resources. The subscriber gets one pair flagged true and then completion, or
 * an error if parsing or formatting throws. This work is repeated for each subscription.
 */
package com.nd.module_im.group.level;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.sdk.group.level.Dispatch.DispatchGroupLevelDegrade;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

class LevelDegradeOnSubscribe implements Observable.OnSubscribe {

    final LevelDegradePresenter presenter ;
     final  JSONObject message ;
    final  Context context;

    /* package */ LevelDegradeOnSubscribe(LevelDegradePresenter presenter, JSONObject message,  Context context) {
        this.presenter = presenter;
        this.message = message;
        this.context=context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The raw Object is cast to a Subscriber because OnSubscribe is implemented without a type
     * argument.
     */
    @Override
    public void call(Object o) {
        sendDegradeResult((Subscriber)o);
    }

    public void sendDegradeResult(Subscriber<? super Pair<Boolean, CharSequence>> subscriber) {
        try {
            DispatchGroupLevelDegrade degrade = ClientResourceUtils.stringToObj(message.toString(), DispatchGroupLevelDegrade.class);
            String text;
            // Cause 0 uses the modify string with the last setting's level number and name, the
            // group name, and the current setting. Cause 2 uses the expire string with the group
            // and the current level only. Any other code, for example 5, falls through to the
            // unqualify string.
            if (degrade.getCause() == 0) {
                text = context.getString(R.string.im_chat_group_level_degrade_modify, degrade.getLastSetting().getLevelNum(), degrade.getLastSetting().getLevelName(), degrade.getGroup().getGroupName(), degrade.getSetting().getLevelNum(), degrade.getSetting().getLevelName());
            } else if (degrade.getCause() == 2) {
                text = context.getString(R.string.im_chat_group_level_degrade_expire, degrade.getGroup().getGroupName(), degrade.getSetting().getLevelNum(), degrade.getSetting().getLevelName());
            } else {
                text = context.getString(R.string.im_chat_group_level_degrade_unqualify, degrade.getGroup().getGroupName(), degrade.getSetting().getLevelNum(), degrade.getSetting().getLevelName());
            }
            subscriber.onNext(Pair.create(true, text));
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }
}
