package com.up91.android.exercise.view.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;
import com.up91.android.exercise.view.activity.ErrorQuestionExerciseActivity;

/**
 * Opens the exercise screens: races (to answer, to resume, or their results), smart practice,
 * mock papers, noted and collected questions, and the wrong-answer book.
 */
public class ExerciseLauncher {

    public static final String KEY_EXERCISE = "EXERCISE";
    public static final String KEY_SMART_EXERCISE_DATA = "SMART_EXERCISE_DATA";
    public static final String KEY_PAPER = "PAPER";
    public static final String KEY_PAPER_TYPE = "PAPER_TYPE";
    public static final String KEY_COLLECT_CATALOG = "COLLECT_CATALOG";
    public static final String KEY_ERROR_KNOWLEDGE = "ERROR_KNOWLEDGE";

    /**
     * The exercise a race screen was opened with.
     */
    public static BaseExercise parseParam(Bundle args) {
        return args == null ? null : (BaseExercise) args.getSerializable(KEY_EXERCISE);
    }

    private static void startRaceExercise(Context context, BaseExercise exercise) {
        Intent intent = new Intent(context, BrushExerciseActivity.class);
        intent.putExtra(KEY_EXERCISE, exercise);
        context.startActivity(intent);
    }

    /** Answers an upcoming or running race. */
    public static void openRace(Context context, Race race) {
        startRaceExercise(context, new RaceExercise(ExerciseType.RACE_NORMAL_RESPONSE, new RaceParam(race, 0)));
    }

    /** Resumes a race that was interrupted at the given question. */
    public static void startRace(Context context, Race race, int position) {
        startRaceExercise(context, new RaceExercise(ExerciseType.RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE, new RaceParam(race, position)));
    }

    /** A finished race: its results when the user took part, else answering it as practice. */
    public static void openFinishRace(Context context, FinishRace race) {
        ExerciseType type = race.isUserJoined() ? ExerciseType.RACE_ALL_EXPLAIN : ExerciseType.RACE_FINISH_RESPONSE;
        startRaceExercise(context, new RaceExercise(type, new RaceParam(race, 0)));
    }

    /** Resumes answering a finished race that was interrupted at the given question. */
    public static void startFinishRace(Context context, FinishRace race, int position) {
        startRaceExercise(context, new RaceExercise(ExerciseType.RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE, new RaceParam(race, position)));
    }

    /** The results (all questions explained) of the race just committed. */
    public static void launchResult(Context context, BaseExercise exercise) {
        startRaceExercise(context, new RaceExercise(ExerciseType.RACE_ALL_EXPLAIN,
                new RaceParam(exercise.getCourseId(), exercise.getRaceId())));
    }

    public static void launchSmartExercise(Context context, SmartExerciseData data) {
        Intent intent = new Intent(context, BrushExerciseActivity.class);
        intent.putExtra(KEY_SMART_EXERCISE_DATA, data);
        context.startActivity(intent);
    }

    public static void openPaper(Context context, Paper paper, ExerciseType type) {
        Intent intent = new Intent(context, BrushExerciseActivity.class);
        intent.putExtra(KEY_PAPER, paper);
        intent.putExtra(KEY_PAPER_TYPE, type);
        context.startActivity(intent);
    }

    /** The noted questions, opened at QUESTION_ID among QUESTION_IDS. */
    public static void launchMyNote(Context context, Bundle args) {
        Intent intent = new Intent(context, BrushExerciseActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    /** The collected questions of a chapter. */
    public static void launchCollection(Context context, CollectCataloge catalog) {
        Intent intent = new Intent(context, BrushExerciseActivity.class);
        intent.putExtra(KEY_COLLECT_CATALOG, catalog);
        context.startActivity(intent);
    }

    /** The wrong questions of a knowledge point (catalog id -1 with a type: all of one kind). */
    public static void launch(Context context, ErrowQuestionKnowledge data) {
        Intent intent = new Intent(context, ErrorQuestionExerciseActivity.class);
        intent.putExtra(KEY_ERROR_KNOWLEDGE, data);
        context.startActivity(intent);
    }
}
