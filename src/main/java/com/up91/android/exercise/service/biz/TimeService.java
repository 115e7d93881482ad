/*
 * Static wrappers call the exercise server for race timing: the race's serial, server time, the
 * user's race state, joining or committing a race, and submitting answers. Every method takes the
 * api from AppClient.INSTANCE and checks the reply with throwExceptionIfError. Each then returns
 * the reply's data, except getUserAnswerList, which returns the whole entry after copying each
 * answer into a local UserAnswer row. That copy goes through UserAnswer.newInstance, so the stored
 * rows take uid, courseId and raceId from the current user state and ExerciseIds.raceId rather
 * than from the arguments.
 */
package com.up91.android.exercise.service.biz;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.sdp.imapp.fix.Hack;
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
 * getUserAnswerList also stores the answers it gets on the device, as handed in (committed).
 */
public class TimeService {

    /**
     * Boolean.FALSE unboxes to false, so this branch never runs.
     */
    public TimeService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static ExerciseApi api() {
        return AppClient.INSTANCE.getApi();
    }

    public static ExerciseSerial getExerciseSerial(int courseId, int raceId) throws Exception {
        BaseEntry<ExerciseSerial> entry = api().getExerciseSerial(courseId, raceId);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static ServerTime getServerTime() throws Exception {
        BaseEntry<ServerTime> entry = api().getServerTime();
        entry.throwExceptionIfError();
        return entry.getData();
    }

    /**
     * If the reply holds an error, the method throws before any row is written; the courseId and
     * raceId arguments only select what the server returns.
     */
    public static BaseEntry<List<UserAnswer>> getUserAnswerList(int courseId, int raceId) throws Exception {
        BaseEntry<List<UserAnswer>> entry = api().getUserAnswerList(courseId, raceId);
        entry.throwExceptionIfError();
        // Kept as the pages read them (UserAnswer.getUserAnswer): the current user's answers of the
        // current race, handed in (committed), so clearing those not handed in leaves them.
        if (entry.getData() != null) {
            // Each answer from the reply is copied into a fresh UserAnswer rather than saved as it
            // is, so the stored row gets the ids that newInstance fills in.
            for (UserAnswer given : entry.getData()) {
                // A sub count of 0 creates no empty sub answers, so after the next line the row
                // holds exactly the reply's sub answers, in their order.
                UserAnswer kept = UserAnswer.newInstance(given.getQuestionId(), given.getSerialId(), 0);
                kept.getSubUserAnswers().addAll(given.getSubUserAnswers());
                kept.setAnswerState(given.getAnswerState());
                kept.setCostSeconds(given.getCostSeconds());
                // isCommit is not copied from the reply; every stored answer is set to true.
                kept.setIsCommit(true);
                // This is one database write per answer, made on the calling thread.
                kept.save();
            }
        }
        return entry;
    }

    /**
     * The answers list goes into the body under the key answers, beside courseId and raceId; the
     * result tells whether the server accepted them.
     */
    public static RequestBooleanResult requestSubmitAnswers(int courseId, int raceId, ArrayList<RequestAnswer> answers) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("courseId", courseId);
        body.put("raceId", raceId);
        body.put("answers", answers);
        BaseEntry<RequestBooleanResult> entry = api().requestSubmitAnswers(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static RequestBooleanResult requestBoolean(int courseId, int raceId) throws Exception {
        BaseEntry<RequestBooleanResult> entry = api().requestBoolean(courseId, raceId);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static RequestBooleanResult requestBooleanResult(int courseId, int raceId) throws Exception {
        BaseEntry<RequestBooleanResult> entry = api().requestBooleanResult(courseId, raceId);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    /**
     * errorTypes is sent as given, and the reply data is a plain string returned without parsing.
     */
    public static String loadStringResult(int courseId, int questionId, String content, ArrayList<Integer> errorTypes) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("courseId", courseId);
        body.put("questionId", questionId);
        body.put("content", content);
        body.put("errorTypes", errorTypes);
        BaseEntry<String> entry = api().loadStringResult(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static UserRaceState getUserRaceState(int courseId, int raceId) throws Exception {
        BaseEntry<UserRaceState> entry = api().getUserRaceState(courseId, raceId);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
