package com.up91.android.exercise.service.biz;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.race.Rank;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.api.ExerciseApi;

import java.util.ArrayList;

/**
 * Race ranking lists.
 * Each call goes to the exercise server; a reply with an error code throws its message.
 */
public class RankService {

    public RankService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static ExerciseApi api() {
        return AppClient.INSTANCE.getApi();
    }

    public static ArrayList<Rank> getRanks(int raceId, int pageIndex) throws Exception {
        BaseEntry<ArrayList<Rank>> entry = api().getRanks(raceId, pageIndex);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
