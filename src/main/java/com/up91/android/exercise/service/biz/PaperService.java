/*
 * Static wrappers around the paper endpoints of ExerciseApi. Request bodies are built as HashMaps
 * whose keys become JSON fields, and each reply passes throwExceptionIfError before its data is
 * returned. getObjectList also turns the untyped map elements of its reply into PaperStatistics or
 * PaperRank objects with the shared Jackson mapper. Callers therefore get a mixed list and must
 * tell its entries apart by type.
 */
package com.up91.android.exercise.service.biz;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.SaveCollectResult;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.service.model.paper.PaperRank;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.api.ExerciseApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Mock papers: info, scores, statistics, answer checks, collections.
 * Each call goes to the exercise server; a reply with an error code throws its message.
 */
public class PaperService {

    public PaperService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static ExerciseApi api() {
        return AppClient.INSTANCE.getApi();
    }

    public static ArrayList<Integer> calculateScores(int paperId, HashMap<Integer, ArrayList<RequestAnswer>> answers, ArrayList<QuestionScore> scores, boolean submitted) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("paperId", paperId);
        // The Integer keys of answers are written by Jackson as JSON string keys.
        body.put("answers", answers);
        body.put("scores", scores);
        // The flag is boxed and sent as a JSON boolean.
        body.put("submitted", submitted);
        BaseEntry<ArrayList<Integer>> entry = api().calculateScores(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static Boolean checkAnswers(int bankId, ArrayList<Integer> questionIds) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("bankId", bankId);
        body.put("questionIds", questionIds);
        BaseEntry<Boolean> entry = api().checkAnswers(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static Boolean checkQuestionIds(ArrayList<Integer> questionIds) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("questionIds", questionIds);
        BaseEntry<Boolean> entry = api().checkQuestionIds(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static ArrayList<Object> getObjectList(int paperId, int userId) throws Exception {
        // Jackson decodes each JSON object of an ArrayList<Object> as a Map, which is why the loop
        // below tests for Map.
        BaseEntry<ArrayList<Object>> entry = api().getObjectList(paperId, userId);
        entry.throwExceptionIfError();
        ArrayList<Object> items = entry.getData();
        // A null list is returned as null.
        if (items != null) {
            // rank rows, and the user's own statistics (the element with a position)
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                // Elements that are not maps, such as numbers, strings or nulls, are left as they
                // are.
                if (item instanceof Map) {
                    // The test is case-sensitive and needs only the key to be present, even with a
                    // null value. {"UserPosition":3,...} becomes PaperStatistics; a map without
                    // that key becomes PaperRank.
                    Class<?> type = ((Map<?, ?>) item).containsKey("UserPosition") ? PaperStatistics.class : PaperRank.class;
                    // Replaced by index, so order and size stay the same; a map the target class
                    // cannot take makes convertValue throw IllegalArgumentException.
                    items.set(i, ObjectMapperUtils.getMapperInstance().convertValue(item, type));
                }
            }
        }
        return items;
    }

    public static PaperInfo getPaperInfo(int paperId, boolean withDetail, int userId, boolean finished) throws Exception {
        BaseEntry<PaperInfo> entry = api().getPaperInfo(paperId, withDetail, userId, finished);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static ArrayList<PaperStatistics> getPaperStatistics(ArrayList<Integer> paperIds) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // The posted body is {"paperIds":[...]}.
        body.put("paperIds", paperIds);
        BaseEntry<ArrayList<PaperStatistics>> entry = api().getPaperStatistics(body);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static None saveCollect(SaveCollectResult saveCollectResult) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // The object goes nested under one key, {"saveCollectResult":{...}}.
        body.put("saveCollectResult", saveCollectResult);
        BaseEntry<None> entry = api().saveCollect(body);
        entry.throwExceptionIfError();
        // The reply's data is dropped; only a thrown exception signals failure.
        return None.NONE;
    }
}
