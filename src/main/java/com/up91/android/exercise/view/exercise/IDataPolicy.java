package com.up91.android.exercise.view.exercise;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the questions and answers of an exercise come from and go to.
 */
public interface IDataPolicy {

    Action buildExerciseAction();

    Action getCommitAnswerAction(ArrayList<RequestAnswer> answers);

    Action getUserAnswersAction();

    List<Integer> getLocalQuestionIds();
}
