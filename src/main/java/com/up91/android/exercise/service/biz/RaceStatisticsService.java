package com.up91.android.exercise.service.biz;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.race.RaceStatistics;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.api.ExerciseApi;

/**
 * Statistics of a race.
 * Each call goes to the exercise server; a reply with an error code throws its message.
 */
public class RaceStatisticsService {

    public RaceStatisticsService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static ExerciseApi api() {
        return AppClient.INSTANCE.getApi();
    }

    public static RaceStatistics getRaceStatistics(int raceId) throws Exception {
        BaseEntry<RaceStatistics> entry = api().getRaceStatistics(raceId);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
