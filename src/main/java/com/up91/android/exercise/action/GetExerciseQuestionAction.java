/*
 * Carries the arguments for QuestionService.getExerciseQuestion and sends them in one call when
 * the framework runs execute, returning the Question the service produces.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.QuestionService;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;

/**
 * Fetches an exercise question of a course via QuestionService, forwarding serialId, explain,
 * scores and exercise type.
 */
public class GetExerciseQuestionAction implements Action<Question> {

    private int courseId;
    private int questionId;
    private String serialId;
    /**
     * No constructor assigns questionCount, so it keeps its default of 0 and execute passes 0 in
     * that position.
     */
    private int questionCount;
    private boolean explain;
    private ArrayList<QuestionScore> questionScores;
    private ExerciseType exerciseType;

    /**
     * Leaves the ids at 0 and serialId, questionScores and exerciseType null.
     */
    public GetExerciseQuestionAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The scores list is kept by reference, so edits the caller makes before execute runs are seen
     * by the service.
     */
    public GetExerciseQuestionAction(int courseId, int questionId, String serialId, boolean explain, ArrayList<QuestionScore> questionScores, ExerciseType exerciseType) {
        this.courseId = courseId;
        this.questionId = questionId;
        this.serialId = serialId;
        this.explain = explain;
        this.questionScores = questionScores;
        this.exerciseType = exerciseType;
    }

    @Override
    public Question execute() throws Exception {
        // Arguments follow the service's order, which puts questionCount between serialId and
        // explain, unlike the constructor.
        return QuestionService.getExerciseQuestion(courseId, questionId, serialId, questionCount, explain, questionScores, exerciseType);
    }
}
