package com.up91.android.exercise.view.exercise;

/**
 * What the question pages of an exercise show: the option results, the explanation, the timers,
 * and whether answers are saved.
 */
public interface ShowPolicy {

    boolean isShowOptionResult();

    boolean isShowExplanation();

    boolean isShowSubTimer();

    boolean hasSaveUserAnswerAction();
}
