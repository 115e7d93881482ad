/*
 * Static methods wrap the exercise server's question endpoints and return the parsed models to the
 * caller. Each method gets the ExerciseApi from AppClient.INSTANCE, sends either plain arguments
 * or a HashMap body keyed by the server's field names, and calls throwExceptionIfError on the
 * reply before reading it. A failed reply therefore reaches callers as an exception rather than as
 * null data. getQuestionList hands back the whole BaseEntry instead of its data, and no state is
 * kept between calls.
 */
package com.up91.android.exercise.service.biz;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.api.ExerciseApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Questions of a bank or chapter, and their details.
 * Each call goes to the exercise server; a reply with an error code throws its message.
 */
public class QuestionService {

    /**
     * The branch never runs, since Boolean.FALSE unboxes to false; it only puts a reference to
     * Hack in the constructor.
     */
    public QuestionService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The api is looked up on every call rather than cached, so each request uses whatever
     * AppClient.INSTANCE holds at that moment.
     */
    private static ExerciseApi api() {
        return AppClient.INSTANCE.getApi();
    }

    /**
     * All seven arguments go into one map body, including a null serialId or questionScores, since
     * HashMap accepts null values.
     */
    public static Question getExerciseQuestion(int courseId, int questionId, String serialId, int questionCount, boolean explain, ArrayList<QuestionScore> questionScores, ExerciseType exerciseType) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("courseId", courseId);
        body.put("questionId", questionId);
        body.put("serialId", serialId);
        body.put("questionCount", questionCount);
        body.put("explain", explain);
        body.put("questionScores", questionScores);
        body.put("exerciseType", exerciseType);
        BaseEntry<Question> entry = api().getExerciseQuestion(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static Question getQuestionDetail(int courseId, int questionId, String serialId, int errorType, boolean subjectiveExplain) throws Exception {
        BaseEntry<Question> entry = api().getQuestionDetail(courseId, questionId, serialId, errorType, subjectiveExplain);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    /**
     * Returns the entry itself rather than its data, so callers can also read the reply's other
     * fields; the error check still runs first.
     */
    public static BaseEntry<List<Question>> getQuestionList(int userId, ArrayList<Integer> questionIds, int paperId) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("questionIds", questionIds);
        body.put("paperId", paperId);
        BaseEntry<List<Question>> entry = api().getQuestionList(body);
        entry.throwExceptionIfError();
        return entry;
    }

    /**
     * Keeps the question list of an answering session on the server, with the position to go on
     * from.
     */
    public static void submitAnswers(ArrayList<Integer> questionIds, int position) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("questionIds", questionIds);
        body.put("position", position);
        api().submitQuestionAnswers(body).throwExceptionIfError();
    }
}
