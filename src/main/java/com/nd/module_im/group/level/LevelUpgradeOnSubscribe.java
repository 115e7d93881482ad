/*
 * Computes, when subscribed, the text for a group level upgrade notice. The message JSON is
 * reparsed into a DispatchGroupLevelUpgrade. Its group name and new level number and name fill one
 * string resource. The subscriber receives one pair flagged true and then completion.
 */
package com.nd.module_im.group.level;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.sdk.group.level.Dispatch.DispatchGroupLevelUpgrade;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

class LevelUpgradeOnSubscribe implements Observable.OnSubscribe{

    final LevelUpgradePresenter presenter ;
    final  JSONObject message ;
    final  Context context;

    /* package */ LevelUpgradeOnSubscribe(LevelUpgradePresenter presenter, JSONObject message,  Context context) {
        this.presenter = presenter;
        this.message = message;
        this.context=context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The cast is unchecked because the OnSubscribe is implemented raw.
     */
    @Override
    public void call(Object o) {
        sendUpgradeResult((Subscriber)o);
    }

    public void sendUpgradeResult(Subscriber<? super Pair<Boolean, CharSequence>> subscriber) {
        try {
            DispatchGroupLevelUpgrade upgrade=ClientResourceUtils.stringToObj(message.toString(), DispatchGroupLevelUpgrade.class);
            String text = context.getString(R.string.im_chat_group_level_upgrade, upgrade.getGroup().getGroupName(), upgrade.getSetting().getLevelNum(), upgrade.getSetting().getLevelName());
            subscriber.onNext(Pair.create(true,text));
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

}
