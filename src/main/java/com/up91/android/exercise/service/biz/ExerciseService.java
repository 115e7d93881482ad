/*
 * Static wrappers around the exercise endpoints of ExerciseApi. Calls with only plain arguments
 * pass them straight through. The rest first pack their arguments into a HashMap whose keys become
 * the JSON field names of the posted body. Each call runs throwExceptionIfError on the envelope
 * before returning its data, or None.NONE for submitAnswers and submitString.
 */
package com.up91.android.exercise.service.biz;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.brush.BrushQuestionIds;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.service.model.request.ErrorQuestionId;
import com.up91.android.exercise.service.model.request.RequestErrorQuestion;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.api.ExerciseApi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Exercise calls: question ids and serials, answer submission and checks, error reports.
 * Each call goes to the exercise server; a reply with an error code throws its message.
 */
public class ExerciseService {

    public ExerciseService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static ExerciseApi api() {
        return AppClient.INSTANCE.getApi();
    }

    public static Boolean submitItems(String serialId, ArrayList<BrushAnswer> answers) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // These key strings are the wire names, so renaming one changes the JSON sent, e.g.
        // {"serialId":"s1","answers":[...]}.
        body.put("serialId", serialId);
        body.put("answers", answers);
        BaseEntry<Boolean> entry = api().submitItems(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static BrushQuestionIds loadBrushQuestionIds(int subjectId, String mode, int count, int userId) throws Exception {
        BaseEntry<BrushQuestionIds> entry = api().loadBrushQuestionIds(subjectId, mode, count, userId);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static Boolean checkErrorQuestion(ErrorQuestionId errorQuestionId) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // The whole object goes under one key, so the server sees it nested as
        // {"errorQuestionId":{...}}.
        body.put("errorQuestionId", errorQuestionId);
        BaseEntry<Boolean> entry = api().checkErrorQuestion(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static ExerciseSerial loadExerciseSerial(int userId, int paperId, SpCollectQuestion collectQuestion) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // The int ids are boxed into Integer values when put into the map.
        body.put("userId", userId);
        body.put("paperId", paperId);
        body.put("collectQuestion", collectQuestion);
        BaseEntry<ExerciseSerial> entry = api().loadExerciseSerial(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static ArrayList<Integer> getIds(int bankId) throws Exception {
        BaseEntry<ArrayList<Integer>> entry = api().getIds(bankId);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static Boolean checkQuestion(Question question) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // Nested under one key, as in checkErrorQuestion.
        body.put("question", question);
        BaseEntry<Boolean> entry = api().checkQuestion(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static RefreshQuestion refreshQuestion(HashMap<Integer, ArrayList<BrushAnswer>> answerMap, int paperId, int questionType, int count) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // Jackson writes the Integer keys of answerMap as JSON strings, e.g. {"12":[...]}.
        body.put("answerMap", answerMap);
        body.put("paperId", paperId);
        body.put("questionType", questionType);
        body.put("count", count);
        BaseEntry<RefreshQuestion> entry = api().refreshQuestion(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static RequestErrorQuestion requestErrorQuestion(int catalogId, int type) throws Exception {
        BaseEntry<RequestErrorQuestion> entry = api().requestErrorQuestion(catalogId, type);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static None submitAnswers(String key, HashMap<Integer, ArrayList<BrushAnswer>> answers) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("key", key);
        body.put("answers", answers);
        BaseEntry<None> entry = api().submitAnswers(body);
        entry.throwExceptionIfError();
        // Whatever data the reply holds is dropped.
        return None.NONE;
    }

    public static None submitString(String content) throws Exception {
        // A GET call, so the content is carried in the URL rather than in a body.
        BaseEntry<None> entry = api().submitString(content);
        entry.throwExceptionIfError();
        return None.NONE;
    }

    public static Boolean verifyAnswer(String serialId, ArrayList<Integer> questionIds) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("serialId", serialId);
        // Example body: {"serialId":"s1","questionIds":[4,9]}.
        body.put("questionIds", questionIds);
        BaseEntry<Boolean> entry = api().verifyAnswer(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
