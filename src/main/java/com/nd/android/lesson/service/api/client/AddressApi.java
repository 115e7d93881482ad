/*
 * Returns the shared client's address list as an RxJava Observable, unchanged, so subscribers
 * receive whatever AddressWrapper the client emits.
 */
package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.model.AddressWrapper;
import com.nd.android.lesson.service.api.AppClient;

import rx.Observable;

/**
 * 地址
 *
 */
public class AddressApi {


    public static Observable<AddressWrapper> getAddresses() {
        return AppClient.INSTANCE.getApi().getAddresses();
    }
}
