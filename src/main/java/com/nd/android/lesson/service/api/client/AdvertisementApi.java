package com.nd.android.lesson.service.api.client;

import android.content.pm.PackageManager;

import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.base.AppContext;

import rx.Observable;

/**
 * 广告
 */
public class AdvertisementApi {

    /**
     * Sends the session's package id and the installed versionCode with every request. A missing
     * package surfaces to the caller as NameNotFoundException.
     */
    public static Advertisement fetchAdvertisement(int type, int equipment, int terminal, boolean all, int channelId) throws BizException, PackageManager.NameNotFoundException {
        int packageId = AssistSession.getInstance().getPackageId();
        PackageManager pm = AppContext.getContext().getPackageManager();
        int versionCode = pm.getPackageInfo(AppContext.getContext().getPackageName(), 0).versionCode;
        BaseEntry<Advertisement> advertisementBaseEntry = AppClient.INSTANCE.getNetApi().getAdvertisement(type, equipment, terminal, all, packageId, channelId, versionCode);
        // Error entries throw here, so callers only ever receive the data payload.
        advertisementBaseEntry.throwExceptionIfError();
        return advertisementBaseEntry.getData();
    }

    public static Observable<BaseEntry<Advertisement>> fetchAdvertisementRx() {
        int packageId = AssistSession.getInstance().getPackageId();
        PackageManager pm = AppContext.getContext().getPackageManager();
        // Stays 0 when the package lookup fails, so the request is still sent rather than aborted.
        int versionCode = 0;
        try {
            versionCode = pm.getPackageInfo(AppContext.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Arguments follow the blocking call's order: type, equipment, terminal, all, packageId,
        // channelId, versionCode. The whole BaseEntry is returned unchecked, so callers must test
        // it for errors themselves.
        return AppClient.INSTANCE.getNetApi().getAdvertisementRx(6, 0, 10, true, packageId, 8, versionCode);
    }
}
