package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.view.common.ExerciseIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's answer to one question of a serial, kept in the database: one sub answer per sub
 * question, its state, the seconds spent, and whether it was committed and its explanation shown.
 * commitStatus 2 marks an answer that holds the correct answers.
 */
public class UserAnswer extends Model implements Serializable {

    @Column
    private String uid;

    @Column
    private int courseId;

    @Column
    private int raceId;

    @Column
    private int questionId;

    @Column
    private String serialId;

    @Column
    private AnswerState answerState = AnswerState.NONE;

    @Column
    private int costSeconds;

    @Column
    private boolean isCommit;

    @Column
    private int commitStatus;

    @Column
    private boolean showExplanation;

    /** The user marked the question "I can do it" in the wrong-answer book. */
    @Column
    private boolean setIWill;

    @Column(isJsonText = true, collection = ArrayList.class, element = SubUserAnswer.class)
    private List<SubUserAnswer> subUserAnswers = new ArrayList<>();

    /** The index of the sub answer being answered (not stored). */
    private int selSubIndex;

    public UserAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A new answer of the current user to a question with the given number of sub questions.
     */
    public static UserAnswer newInstance(int questionId, String serialId, int subCount) {
        UserAnswer answer = new UserAnswer();
        answer.uid = String.valueOf(AssistModule.INSTANCE.getUserState().getUid());
        answer.courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        answer.raceId = ExerciseIds.raceId;
        answer.questionId = questionId;
        answer.serialId = serialId;
        for (int i = 0; i < subCount; i++) {
            answer.subUserAnswers.add(new SubUserAnswer());
        }
        return answer;
    }

    /**
     * The stored answer of the current user to the question, or a new one.
     */
    public static UserAnswer getUserAnswer(int questionId, String serialId, int subCount) {
        UserAnswer answer = ExerciseSessionManager.getUserAnswer(questionId, serialId);
        if (answer == null) {
            answer = newInstance(questionId, serialId, subCount);
        }
        while (answer.subUserAnswers.size() < subCount) {
            answer.subUserAnswers.add(new SubUserAnswer());
        }
        return answer;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getSerialId() {
        return serialId;
    }

    public AnswerState getAnswerState() {
        return answerState;
    }

    public void setAnswerState(AnswerState answerState) {
        this.answerState = answerState;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public boolean isCommit() {
        return isCommit;
    }

    public void setIsCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }

    public int getCommitStatus() {
        return commitStatus;
    }

    public void setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
    }

    public boolean isShowExplanation() {
        return showExplanation;
    }

    public void setShowExplanation(boolean showExplanation) {
        this.showExplanation = showExplanation;
    }

    public boolean isSetIWill() {
        return setIWill;
    }

    public void setSetIWill(boolean setIWill) {
        this.setIWill = setIWill;
    }

    public List<SubUserAnswer> getSubUserAnswers() {
        return subUserAnswers;
    }

    /**
     * Compares the answer with the correct one, sub question by sub question: all sub answers
     * equal make it RIGHT, an answered question with any difference WRONG, an empty one NONE.
     */
    public void checkCorrectAnswer(List<SubQuestion> subQuestions, UserAnswer correctAnswer) {
        if (correctAnswer == null) {
            return;
        }
        boolean answered = false;
        boolean right = true;
        for (int i = 0; i < subUserAnswers.size(); i++) {
            SubUserAnswer mine = subUserAnswers.get(i);
            if (subQuestions != null && i < subQuestions.size()) {
                mine.parseAnswers(subQuestions.get(i).getType());
            }
            answered |= mine.getAnswer().length() > 0;
            String correct = i < correctAnswer.subUserAnswers.size() ? correctAnswer.subUserAnswers.get(i).getAnswer() : "";
            right &= mine.getAnswer().equalsIgnoreCase(correct);
        }
        answerState = !answered ? AnswerState.NONE : right ? AnswerState.RIGHT : AnswerState.WRONG;
    }

    /**
     * The sub answer being answered: the one selected, else the first (a question without sub
     * questions has one).
     */
    @JsonIgnore
    public SubUserAnswer getSelSubUserAnswer() {
        while (subUserAnswers.size() <= selSubIndex) {
            subUserAnswers.add(new SubUserAnswer());
        }
        return subUserAnswers.get(selSubIndex);
    }

    public void setSelSubIndex(int selSubIndex) {
        this.selSubIndex = selSubIndex;
    }

    /**
     * The answer to one sub question: choice questions hold the chosen option letters ("A", "AC"),
     * other questions the text typed.
     */
    public static class SubUserAnswer implements Serializable {

        private String answer = "";

        public SubUserAnswer() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer == null ? "" : answer;
        }

        /**
         * Sets the answer (for example the correct answer) given in the server's form.
         */
        public void resetAnswer(String answer, int type) {
            setAnswer(answer);
            parseAnswers(type);
        }

        /**
         * Brings a choice answer to its canonical form: upper-case letters, sorted, no separators.
         */
        public void parseAnswers(int type) {
            if (!isChoice(type)) {
                return;
            }
            StringBuilder letters = new StringBuilder();
            for (char c = 'A'; c <= 'Z'; c++) {
                if (answer.toUpperCase().indexOf(c) >= 0) {
                    letters.append(c);
                }
            }
            answer = letters.toString();
        }

        /**
         * Selects or clears option {@code index}: a single choice keeps one letter, a multiple
         * choice adds or removes the letter.
         */
        public void check(int type, int index, boolean selected) {
            String letter = String.valueOf((char) ('A' + index));
            if (type == QuestionType.MULTIPLE_CHOICE || type == QuestionType.X_CHOICE) {
                String rest = answer.replace(letter, "");
                answer = selected ? rest + letter : rest;
                parseAnswers(type);
            } else {
                answer = selected ? letter : (answer.equals(letter) ? "" : answer);
            }
        }

        private static boolean isChoice(int type) {
            return type == QuestionType.SINGLE_CHOICE || type == QuestionType.MULTIPLE_CHOICE
                    || type == QuestionType.X_CHOICE;
        }
    }
}
