/*
 * Static wrappers that send ad requests through the shared proxy from AppClient and run
 * throwExceptionIfError on each envelope. They then return the envelope's data, or None.NONE for
 * submitStrings.
 */
package com.up91.android.exercise.service.biz;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.api.ExerciseApi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ads of the exercise screens: loading them and reporting what was shown.
 * Each call goes to the exercise server; a reply with an error code throws its message.
 */
public class AdService {

    public AdService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fetched per call, but AppClient keeps one proxy, so no new client is ever built.
     */
    private static ExerciseApi api() {
        return AppClient.INSTANCE.getApi();
    }

    public static AdResDealResult getAdResDeal(int adId, int userId, int resourceId) throws Exception {
        BaseEntry<AdResDealResult> entry = api().getAdResDeal(adId, userId, resourceId);
        // Checked before getData so that an error reply raises instead of reaching the caller as
        // data.
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static Advertisement getAdvertisement(int initialCount, int offset, int pageSize, boolean showAll, int displayStyle) throws Exception {
        BaseEntry<Advertisement> entry = api().getAdvertisement(initialCount, offset, pageSize, showAll, displayStyle);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static None submitStrings(ArrayList<String> names) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("names", names);
        BaseEntry<None> entry = api().submitStrings(body);
        entry.throwExceptionIfError();
        // The envelope's data is discarded; success means only that no exception was thrown.
        return None.NONE;
    }
}
