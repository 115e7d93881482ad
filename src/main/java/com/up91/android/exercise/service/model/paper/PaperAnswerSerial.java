/*
 * Keeps per-question answer results in a map keyed by question id, seeded from a signed id list in
 * which a negative id marks a wrong answer. Paper reads getDoneCount and computeRightCount to
 * build its progress figures, and addAnswerState updates the map as answers arrive.
 */
package com.up91.android.exercise.service.model.paper;

import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.AnswerState;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperAnswerSerial implements Serializable {

    private Map<Integer, AnswerState> stateMap = new HashMap<>();

    /**
     * Walks the list from its end back to its start, so when an id appears twice the earlier entry
     * is put last and wins: [4, -4] stores 4 as RIGHT. -7 stores 7 as WRONG, and 0 counts as RIGHT
     * because only values below zero are wrong.
     */
    public PaperAnswerSerial(List<Integer> doneArray) {
        if (doneArray != null) {
            for (int i = doneArray.size() - 1; i >= 0; i--) {
                int quizId = doneArray.get(i);
                if (quizId < 0) {
                    stateMap.put(-quizId, AnswerState.WRONG); //答错
                } else {
                    stateMap.put(quizId, AnswerState.RIGHT); //答对
                }
            }
            return;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Ids with no entry give NONE rather than null.
     */
    public AnswerState getAnswerState(int quizId) {
        if (stateMap.containsKey(quizId)) {
            return stateMap.get(quizId);
        }
        return AnswerState.NONE; // 未答题
    }

    public void clearAnswerState() {
        stateMap.clear();
    }

    /**
     * Counts every stored entry whatever its state, so a NONE put through addAnswerState also
     * counts as done.
     */
    public int getDoneCount() {
        return stateMap.size();
    }

    public void addAnswerState(int questionId, AnswerState done) {
        stateMap.put(questionId, done);
    }

    public int computeRightCount() {
        int rightCount = 0;
        for (int id : stateMap.keySet()) {
            if (stateMap.get(id) == AnswerState.RIGHT) {
                rightCount++;
            }
        }
        return rightCount;
    }

}
