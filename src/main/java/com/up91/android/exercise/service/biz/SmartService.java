package com.up91.android.exercise.service.biz;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.smart.SmartStatistics;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.api.ExerciseApi;

/**
 * Statistics of the smart practice.
 * Each call goes to the exercise server; a reply with an error code throws its message.
 */
public class SmartService {

    public SmartService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static ExerciseApi api() {
        return AppClient.INSTANCE.getApi();
    }

    public static SmartStatistics getSmartStatistics(String userKey) throws Exception {
        BaseEntry<SmartStatistics> entry = api().getSmartStatistics(userKey);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
