/*
 * RxJava predicate that drops null notification sources, so that later steps can call buildPayload
 * without a null check.
 */
package com.nd.module_im.notification;

import rx.functions.Func1;

class NonNullFilter implements Func1<NotificationSource, Boolean> {

    final NotificationHelper notification;

    NonNullFilter(NotificationHelper notification) {
        this.notification = notification;

    }

    @Override
    public Boolean call(NotificationSource notificationSource) {

        boolean ret = null != notificationSource;
        return ret;
    }
}
