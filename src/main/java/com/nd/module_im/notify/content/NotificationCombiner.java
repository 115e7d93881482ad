/*
 * Final step of buildPayload. It merges the latest avatar, content, title and intent into a keyed
 * payload map and adds whether the device should vibrate.
 */
package com.nd.module_im.notify.content;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.common.singleton.UserSettings;
import com.nd.module_im.im.util.MessageUtils;

import rx.functions.Func4;

class NotificationCombiner implements Func4<Bitmap, CharSequence, CharSequence, Intent, ArrayMap<String, Object>> {

    final BaseNotification notification;

    NotificationCombiner(BaseNotification notification) {

        this.notification = notification;
    }

    @Override
    public ArrayMap<String, Object> call(Bitmap bitmap, CharSequence contents, CharSequence titles, Intent intents) {

        return combine(bitmap, contents, titles, intents);
    }

    private ArrayMap<String, Object> combine(Bitmap bitmap, CharSequence content, CharSequence title, Intent intent) {


        // Vibration is on when the user's notify mode is vibrate, or for a shake message whatever
        // the mode.
        boolean vibrate = UserSettings.getInstance().getNotifyMode() == UserSettings.MODE_VIBRATE
                || MessageUtils.isShakingMessage(notification.message);

        // A new map is built for each combination, so successive emissions share no state. The key
        // strings must match what the payload's consumer reads.
        ArrayMap<String, Object> payload = new ArrayMap<>();
        payload.put("content", content);
        payload.put("intent", intent);
        payload.put("title", title);
        payload.put("large_icon", bitmap);
        payload.put("is_vibrate", vibrate);

        return payload;
    }
}
