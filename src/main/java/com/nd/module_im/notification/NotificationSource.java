/*
 * Contract for any object that, given a Context, can turn itself into an observable stream of
 * notification payload maps.
 */
package com.nd.module_im.notification;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import rx.Observable;

public interface NotificationSource {

    Observable<ArrayMap<String, Object>> buildPayload(Context context);

}
