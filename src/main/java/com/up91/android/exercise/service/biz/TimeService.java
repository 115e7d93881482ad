package com.up91.android.exercise.service.biz;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.ServerTime;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.api.ExerciseApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Server time, race states and timed answer submission.
 * Each call goes to the exercise server; a reply with an error code throws its message.
 */
public class TimeService {

    private static ExerciseApi api() {
        return AppClient.INSTANCE.getApi();
    }

    public static ExerciseSerial getExerciseSerial(int subjectId, int userId) throws Exception {
        BaseEntry<ExerciseSerial> entry = api().getExerciseSerial(subjectId, userId);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static ServerTime getServerTime() throws Exception {
        BaseEntry<ServerTime> entry = api().getServerTime();
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static BaseEntry<List<UserAnswer>> getUserAnswerList(int paperId, int bankId) throws Exception {
        BaseEntry<List<UserAnswer>> entry = api().getUserAnswerList(paperId, bankId);
        entry.throwExceptionIfError();
        return entry;
    }

    public static RequestBooleanResult requestSubmitAnswers(int userId, int paperId, ArrayList<RequestAnswer> answers) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("paperId", paperId);
        body.put("answers", answers);
        BaseEntry<RequestBooleanResult> entry = api().requestSubmitAnswers(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static RequestBooleanResult requestBoolean(int userId, int raceId) throws Exception {
        BaseEntry<RequestBooleanResult> entry = api().requestBoolean(userId, raceId);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static RequestBooleanResult requestBooleanResult(int userId, int raceId) throws Exception {
        BaseEntry<RequestBooleanResult> entry = api().requestBooleanResult(userId, raceId);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static String loadStringResult(int userId, int paperId, String name, ArrayList<Integer> idList) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("paperId", paperId);
        body.put("name", name);
        body.put("idList", idList);
        BaseEntry<String> entry = api().loadStringResult(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static UserRaceState getUserRaceState(int userId, int raceId) throws Exception {
        BaseEntry<UserRaceState> entry = api().getUserRaceState(userId, raceId);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
