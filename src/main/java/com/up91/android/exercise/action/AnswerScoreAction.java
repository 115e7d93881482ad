/*
 * Computes per-question scores for a paper. The constructor captures the paper id, the answers,
 * the existing score list and a submitted flag, and execute forwards them to
 * PaperService.calculateScores and returns its integer list.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.PaperService;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 计算题目分数
 */
public class AnswerScoreAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return calculateScores();
    }

    public AnswerScoreAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The answers map and scores list are kept by reference, so the service sees any change the
     * caller makes before execute. Each map key is an Integer mapped to a list of RequestAnswer.
     */
    public AnswerScoreAction(int paperId, HashMap<Integer, ArrayList<RequestAnswer>> answers, ArrayList<QuestionScore> scores, boolean isSubmitted) {
        this.paperId = paperId;
        this.answers = answers;
        this.submitted = isSubmitted;
        this.scores = scores;

    }

    private int paperId;

    private HashMap<Integer, ArrayList<RequestAnswer>> answers;

    private ArrayList<QuestionScore> scores;

    private boolean submitted;

    /**
     * With the no-arg constructor, paperId is 0, both collections are null and submitted is false
     * when they reach the service.
     */
    public ArrayList<Integer> calculateScores() throws Exception {
        return PaperService.calculateScores(paperId, answers, scores, submitted);
    }
}
