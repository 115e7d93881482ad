/*
 * Fetches the ads for a set of positions in one batch request, sending the current special id and
 * the app's version code. It then turns the response envelope into either the plain list or an
 * error on the stream.
 */
package com.nd.android.lesson.data;

import android.content.pm.PackageManager;

import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.base.AppContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The ads of several places of the app in one request, for the current special and app version.
 */
public final class AdvertisementProvider {

    private AdvertisementProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Observable<List<Advertisement>> getAdvertisements(int[] positions) {
        int specialId = AssistSession.getInstance().getPackageId();
        // Stays 0 if the package manager cannot find this app's own package, and the request is
        // still sent with 0.
        int versionCode = 0;
        try {
            versionCode = AppContext.getContext().getPackageManager()
                    .getPackageInfo(AppContext.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return AppClient.INSTANCE.getRxNetApi().searchAdvertisementBatch(6, 0, 10, true, specialId, positions, versionCode)
                .map(new Func1<BaseEntry<List<Advertisement>>, List<Advertisement>>() {
                    @Override
                    public List<Advertisement> call(BaseEntry<List<Advertisement>> entry) {
                        // Any exception thrown inside this map function reaches the subscriber's
                        // onError instead of a list being emitted.
                        entry.throwRuntimeExceptionIfError();
                        return entry.getData();
                    }
                });
    }
}
