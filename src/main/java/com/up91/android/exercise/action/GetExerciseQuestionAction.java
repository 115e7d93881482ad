package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.QuestionService;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;

/**
 * Fetches an exercise question for a bank chapter via QuestionService, forwarding mode, order,
 * scores and exercise type.
 */
public class GetExerciseQuestionAction implements Action<Question> {

    private int bankId;
    private int chapterId;
    private String mode;
    private int questionCount;
    private boolean randomOrder;
    private ArrayList<QuestionScore> questionScores;
    private ExerciseType exerciseType;

    /**
     * Leaves the ids at 0 and mode, questionScores and exerciseType null.
     */
    public GetExerciseQuestionAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GetExerciseQuestionAction(int bankId, int chapterId, String mode, boolean randomOrder, ArrayList<QuestionScore> questionScores, ExerciseType exerciseType) {
        this.bankId = bankId;
        this.chapterId = chapterId;
        this.mode = mode;
        this.randomOrder = randomOrder;
        this.questionScores = questionScores;
        this.exerciseType = exerciseType;
    }

    @Override
    public Question execute() throws Exception {
        return QuestionService.getExerciseQuestion(bankId, chapterId, mode, questionCount, randomOrder, questionScores, exerciseType);
    }
}
