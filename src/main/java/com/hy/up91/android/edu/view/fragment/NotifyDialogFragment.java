/*
 * Builds a dialog that offers to resume a race exercise left in an unusual state. newInstance
 * packs the state, title and content into the arguments. setupViews calls loadArguments, which
 * looks up the matching Race or FinishRace in the local database, rewrites the content with that
 * record's title, and dismisses the dialog when no record is found. The positive button either
 * launches the exercise or hands off to a PositiveCallback. The exerciseStarted flag, shared by
 * onClick and onDestroy, decides whether ExerciseSessionManager is released.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.service.db.ModelDbHelper;
import com.nd.hy.android.commons.util.ui.DensityUtil;
import com.nd.hy.android.commons.util.ui.ScreenUtil;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.db.criteria.RequestParams;
import com.up591.android.R;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;
import com.up91.android.exercise.view.exercise.ExerciseType;

/**
 * Dialog that offers to resume a race left in an unusual state. Leaving without starting an
 * exercise releases the exercise session in onDestroy.
 */
public class NotifyDialogFragment extends AssistDialogFragment implements View.OnClickListener {
    private RelativeLayout dialogLayout;
    private String dialogTitle;
    private String dialogContent;
    private TextView titleText;
    private TextView contentText;
    private TextView positiveText;
    private TextView negativeText;

    /**
     * At most one of race and finishRace is looked up, chosen by the state's exercise type; for
     * any other type both stay null.
     */
    private Race race;
    private FinishRace finishRace;
    private RaceUnusualState unusualState;

    /**
     * Set only on the launch path and read in onDestroy.
     */
    private boolean exerciseStarted;
    private PositiveCallback callback;

    public interface PositiveCallback {
        void onPositiveClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify_dialog;
    }

    /**
     * These argument keys must match the ones read in loadArguments.
     */
    public static NotifyDialogFragment newInstance(RaceUnusualState state, String dialogTitle, String dialogContent) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RACE_STATE", state);
        bundle.putString("DIALOG_TITLE", dialogTitle);
        bundle.putString("DIALOG_CONTENT", dialogContent);

        NotifyDialogFragment fragment = new NotifyDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(PositiveCallback callback) {
        this.callback = callback;
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // The content passed to newInstance is shown only when no state was given; with a state,
        // the content is replaced by the race-title text or the dialog dismisses itself.
        dialogTitle = bundle.getString("DIALOG_TITLE");
        dialogContent = bundle.getString("DIALOG_CONTENT");
        unusualState = (RaceUnusualState) bundle.getSerializable("RACE_STATE");

        if (unusualState != null) {
            // The query matches the stored row by this user's id and by the course and race ids
            // carried in the state.
            RequestParams params = new RequestParams(
                    "uid", "" + AssistModule.INSTANCE.getUserState().getUserId())
                    .add("courseId", unusualState.getCourseId())
                    .add("raceId", unusualState.getRaceId());

            if (ExerciseType.RACE_NORMAL_RESPONSE == unusualState.getExerciseType()) {
                race = ModelDbHelper.getInstance().findFirst(Race.class, params);
            } else if (ExerciseType.RACE_FINISH_RESPONSE == unusualState.getExerciseType()) {
                finishRace = ModelDbHelper.getInstance().findFirst(FinishRace.class, params);
            }

            if (race != null) {
                dialogContent = String.format(getResources().getString(R.string.dialog_content), race.getTitle());
            } else if (finishRace != null) {
                dialogContent = String.format(getResources().getString(R.string.dialog_content), finishRace.getTitle());
            } else {
                // Neither record exists, so there is nothing to resume; the dismissal tolerates
                // state loss because it runs during view setup.
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is the first entry of getScreenSize minus 48 dp, e.g. 1080 − 144 = 936 px at
        // density 3; the height keeps the window's current value.
        int[] screenSize = ScreenUtil.getScreenSize(getActivity());
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(
                    screenSize[0] - DensityUtil.dpToPx(getActivity(), 48.0F),
                    getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        loadArguments();

        // These views are looked up with ids from the exercise module's R class.
        dialogLayout = (RelativeLayout) getView().findViewById(com.up91.android.exercise.R.id.rl_dialog);
        titleText = (TextView) getView().findViewById(com.up91.android.exercise.R.id.tv_title);
        contentText = (TextView) getView().findViewById(com.up91.android.exercise.R.id.tv_content);
        titleText.setText(dialogTitle);
        contentText.setText(dialogContent);

        positiveText = (TextView) getView().findViewById(com.up91.android.exercise.R.id.tv_positive);
        negativeText = (TextView) getView().findViewById(com.up91.android.exercise.R.id.tv_negative);
        positiveText.setOnClickListener(this);
        negativeText.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, com.up91.android.exercise.R.style.CommitExerciseDlg);
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        // Any click other than the positive button dismisses the dialog without starting an
        // exercise, so onDestroy releases the session.
        if (view.getId() == R.id.tv_positive) {
            if (callback == null) {
                // The flag is set before dismissing so that onDestroy keeps the session the launched
                // exercise needs.
                exerciseStarted = true;
                dismiss();
                // Without a Race the FinishRace record is launched; either way the exercise
                // resumes at the question position saved in the state.
                if (race != null) {
                    ExerciseLauncher.startRace(getActivity(), race, unusualState.getQuestionPosition());
                } else {
                    ExerciseLauncher.startFinishRace(getActivity(), finishRace, unusualState.getQuestionPosition());
                }
            } else {
                // With a callback set, the dialog stays open, no exercise is launched, and the
                // session is still released in onDestroy.
                callback.onPositiveClick();
            }
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onStop also runs when the app is backgrounded, so the session is released here instead,
        // unless an exercise was started.
        if (!exerciseStarted) {
            ExerciseSessionManager.release();
        }
    }
}
