/*
 * Static helpers over ActiveAndroid tables that hold a user's exercise session: question serials,
 * questions, user answers, race resume states, guide rows and notes. Every query is scoped by the
 * uid from AssistModule's user state. Answer and race-state queries are also scoped by the current
 * course and race read from the static ExerciseIds fields, so those must be set before the calls.
 * Every reader except getUserAnswer catches SQLiteException and returns null, while deletes let it
 * propagate. Answers carry an isCommit flag: getUncommittedUserAnswers feeds commitUserAnswers,
 * which sets the flag, and clearUserAnswerCache removes only rows still uncommitted.
 */
package com.up91.android.exercise.service.db;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.data.query.RequestParams;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.GuideUser;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.common.ExerciseIds;

import java.util.List;

public class ExerciseSessionManager {

    /*
    ####################################################
    Clear
    ####################################################
    */

    /**
     * 清除所有和考试(非收藏、错题、笔记)相关数据
     */
    public static void clearExerciseData() {
        // Only uid filters serials and questions, so this removes them for every course and race
        // of the user. Continue states go only when committed, so an uncommitted one survives.
        // Answers, notes, guide rows and unusual-state rows are left alone.
        long uid = AssistModule.INSTANCE.getUserState().getUid();
        new Delete().from(ExerciseSerial.class).where("uid=?", uid + "").execute();
        new Delete().from(Question.class).where("uid=?", uid + "").execute();
        new Delete().from(RaceContinueState.class).where("uid=? and isCommit=?", uid, true).execute();
    }

    /**
     * 清除题目数据及已提交的继续答题状态
     */
    public static void clearQuestionData() {
        // Unlike clearExerciseData, this keeps ExerciseSerial rows. getQuestionIds can then still
        // return ids whose Question rows are gone, and getQuestion yields null for them until
        // questions are stored again.
        long uid = AssistModule.INSTANCE.getUserState().getUid();
        new Delete().from(Question.class).where("uid=?", uid + "").execute();
        new Delete().from(RaceContinueState.class).where("uid=? and isCommit=?", uid, true).execute();
    }

    /**
     * 删除当前课程和比赛下的答题记录
     */
    public static void deleteUserAnswers() {
        currentUserAnswers().execute();
    }

    /** The delete of the user's answers in the current course and race. */
    private static From currentUserAnswers() {
        // Returned unexecuted so a caller can run it as is or append a further condition, as
        // clearUserAnswerCache does with isCommit.
        return new Delete().from(UserAnswer.class)
                .where("uid=? and courseId=? and raceId=?",
                        AssistModule.INSTANCE.getUserState().getUid(),
                        ExerciseIds.courseId,
                        ExerciseIds.raceId);
    }

    /**
     * Starts an answering session: the answers kept for the current course and race are dropped.
     */
    public static void prepare() {
        deleteUserAnswers();
    }

    /**
     * Clears the questions kept by the session.
     */
    public static void clear() {
        clearQuestionData();
    }

    /**
     * Ends the session: the state kept to resume an interrupted race is dropped.
     */
    public static void release() {
        deleteRaceUnusualState();
    }

    /**
     * Same work as clearExerciseCache; both run clearExerciseData.
     */
    public static void reset() {
        clearExerciseData();
    }

    public static void clearExerciseCache() {
        clearExerciseData();
    }

    /**
     * Same work as clear; both run clearQuestionData.
     */
    public static void clearCache() {
        clearQuestionData();
    }

    /**
     * Drops the answers of the current course and race kept on the device and not handed in; the
     * handed-in answers the server gave back (TimeService.getUserAnswerList, committed) stay.
     */
    public static void clearUserAnswerCache() {
        currentUserAnswers().and("isCommit=?", false).execute();
    }

    /**
     * Same as deleteUserAnswers and prepare: committed and uncommitted answers are dropped alike.
     */
    public static void clearAnswerCache() {
        deleteUserAnswers();
    }

    /**
     * Same as release.
     */
    public static void clearRaceStates() {
        deleteRaceUnusualState();
    }

    /**
     * Filtered only by uid, so every unusual-state row of the user goes, whatever course or race
     * it belongs to.
     */
    public static void deleteRaceUnusualState() {
        new Delete().from(RaceUnusualState.class).where("uid=?", AssistModule.INSTANCE.getUserState().getUid()).execute();
    }

    /*
        ####################################################
        答题session数据
        ####################################################
    */

    /**
     * 取得指定课程和比赛下的题目id
     */
    public static List<Integer> getQuestionIds(int courseId, int raceId) {
        ExerciseSerial exerciseSerial = null;
        try {
            // 当表不存在时，execute可能会抛出异常，需要捕获
            exerciseSerial = new Select().from(ExerciseSerial.class)
                    .where("uid=? and courseId=? and raceId=?", AssistModule.INSTANCE.getUserState().getUid() + "", courseId + "", raceId + "")
                    .executeSingle();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        // Null means either no serial matched or the query threw. Callers must handle it apart
        // from an empty list.
        return exerciseSerial != null ? exerciseSerial.getQuestionIds() : null;
    }

    /**
     * Same lookup as getQuestionIds under another name.
     */
    public static List<Integer> getLocalQuestionIds(int courseId, int raceId) {
        return getQuestionIds(courseId, raceId);
    }

    /**
     * Same lookup as getQuestion under another name.
     */
    public static Question getQuestionRecord(int questionId) {
        return getQuestion(questionId);
    }

    public static Question getQuestion(int questionId) {
        Question question = null;
        try {
            // 当表不存在时，execute可能会抛出异常，需要捕获
            question = new Select().from(Question.class)
                    .where("uid=? and questionId=?", AssistModule.INSTANCE.getUserState().getUid() + "", questionId + "")
                    .executeSingle();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return question;
    }

    public static List<UserAnswer> getUserAnswers() {
        List<UserAnswer> userAnswers = null;
        try {
            // 当表不存在时，execute可能会抛出异常，需要捕获
            userAnswers =  new Select().from(UserAnswer.class).where("uid=? and courseId=? and raceId=?", AssistModule.INSTANCE.getUserState().getUid(), ExerciseIds.courseId, ExerciseIds.raceId).execute();

        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        // Null only when the query threw; otherwise the list of the current course and race's
        // answers, which may be empty.
        return userAnswers;
    }

    public static List<UserAnswer> getUncommittedUserAnswers() {
        long uid = AssistModule.INSTANCE.getUserState().getUid();
        RequestParams where = (new RequestParams("uid", uid)).add("courseId", ExerciseIds.courseId).add("raceId", ExerciseIds.raceId).add("isCommit", false);
        // The transaction wraps a single select. When it throws, setTransactionSuccessful is
        // skipped, endTransaction in finally still closes the transaction, and null is returned.
        ActiveAndroid.beginTransaction();
        List userAnswers = null;

        try {
            userAnswers = (new Select()).from(UserAnswer.class).where(where.getWhereClause(), where.getWhereArgs()).execute();
            ActiveAndroid.setTransactionSuccessful();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return userAnswers;
    }

    /**
     * The answers just handed in are kept as handed in (isCommit), as a race's answers the server gives back.
     */
    public static void commitUserAnswers() {
        // Rows are saved one at a time outside any transaction, so a failure partway leaves
        // earlier rows marked committed and later ones not.
        List<UserAnswer> userAnswers = getUncommittedUserAnswers();
        // Null means the query failed; an empty list just skips the loop.
        if (userAnswers == null) {
            return;
        }
        for (UserAnswer answer : userAnswers) {
            answer.setIsCommit(true);
            answer.save();
        }
    }

    public static int getUserAnswerCount() {
        List userAnswers = null;

        try {
            // Only uid is filtered, so this counts the user's answers in every course and race; a
            // failed query gives 0.
            userAnswers = (new Select()).from(UserAnswer.class).where("uid=?", AssistModule.INSTANCE.getUserState().getUid()).execute();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }

        return userAnswers != null?userAnswers.size():0;
    }

    public static List<UserAnswer> getRightUserAnswers() {
        List<UserAnswer> userAnswers = null;
        try {
            // 当表不存在时，execute可能会抛出异常，需要捕获
            userAnswers =  new Select().from(UserAnswer.class)
                    .where("uid=? and answerState=? and courseId=? and raceId=?",
                            AssistModule.INSTANCE.getUserState().getUid(),
                            AnswerState.RIGHT,
                            ExerciseIds.courseId,
                            ExerciseIds.raceId)
                    .execute();

        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return userAnswers;
    }

    public static UserAnswer getUserAnswer(int questionId, String serialId) {
        // The course here comes from the user state, while the race comes from ExerciseIds.
        RequestParams where = (new RequestParams("uid", AssistModule.INSTANCE.getUserState().getUid()))
                .add("courseId", AssistModule.INSTANCE.getUserState().getCourseId())
                .add("questionId", questionId)
                .add("raceId", ExerciseIds.raceId);
        // A null or empty serialId adds no serial condition, so the first answer to that question
        // in any serial matches. A SQLiteException here reaches the caller.
        if (!TextUtils.isEmpty(serialId)) {
            where.add("serialId", serialId);
        }
        return new Select().from(UserAnswer.class).where(where.getWhereClause(), where.getWhereArgs()).executeSingle();
    }

    /**
     * 新手指导
     */
    public static GuideUser getGuideUser() {
        GuideUser user = null;
        try {
            // 当表不存在时，execute可能会抛出异常，需要捕获
            user = new Select().from(GuideUser.class).where("uid=?", AssistModule.INSTANCE.getUserState().getUid() + "")
                    .executeSingle();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return user;
    }

    /**
     * 异常设备中断
     */
    public static RaceUnusualState getRaceUnusualState() {
        RaceUnusualState user = null;
        try {
            // 当表不存在时，execute可能会抛出异常，需要捕获
            user = new Select().from(RaceUnusualState.class).where("uid=?", AssistModule.INSTANCE.getUserState().getUid() + "")
                    .executeSingle();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return user;
    }

    /**
     * 答题状态是否是继续答题
     */
    public static RaceContinueState getRaceContinueState() {
        RaceContinueState state = null;
        try {
            // 当表不存在时，execute可能会抛出异常，需要捕获
            state =  new Select().from(RaceContinueState.class)
                    .where("uid=? and courseId=? and raceId=?",
                            AssistModule.INSTANCE.getUserState().getUid(),
                            ExerciseIds.courseId,
                            ExerciseIds.raceId)
                    .executeSingle();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return state;
    }

    /**
     * 删除当前用户当前课程下的笔记
     */
    public static void deleteNotes() {
        // The course is taken from the user state rather than ExerciseIds; notes of other courses
        // stay.
        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        long uid = AssistModule.INSTANCE.getUserState().getUid();
        RequestParams delete = (new RequestParams("uid", uid)).add("courseId", courseId);
        (new Delete()).from(Note.class).where(delete.getWhereClause(), delete.getWhereArgs()).execute();
    }

    /**
     * 删除已提交的继续答题状态
     */
    public static void deleteCommittedRaceContinueStates() {
        // Same continue-state delete that clearExerciseData and clearQuestionData run, across
        // every course and race of the user.
        new Delete().from(RaceContinueState.class).where("uid=? and isCommit=?", AssistModule.INSTANCE.getUserState().getUid(), true).execute();
    }

}
