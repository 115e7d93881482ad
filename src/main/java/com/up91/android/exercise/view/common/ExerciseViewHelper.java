/*
 * Shows one-time guide dialogs on question screens, keeping per-user flags in a stored guide
 * record. Each call loads that record, or a fresh one for the current user with every flag false,
 * and when the matching flag is still false it sets the flag, saves the record and then shows the
 * dialog, so later calls find the flag set and skip it. A null activity does nothing and leaves
 * the flags as they were.
 */
package com.up91.android.exercise.view.common;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.service.model.GuideType;
import com.up91.android.exercise.service.model.GuideUser;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.view.fragment.ErrorQuestionGuideDialogFragment;
import com.up91.android.exercise.view.fragment.GuideDialogFragment;

/**
 * Shows each answering guide once per user: the choice guide or the group guide on the first
 * question of that type, and the wrong-answer book guide on its first question.
 */
public class ExerciseViewHelper {

    private static final String TAG_GUIDE = "ExerciseGuide";

    public ExerciseViewHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showTypeGuide(FragmentActivity activity, int questionType) {
        if (activity == null) {
            return;
        }
        GuideUser user = guideUser();
        // Group questions get the group guide; every other type falls to the multi-choice guide.
        GuideType type = questionType == QuestionType.GROUP ? GuideType.GROUP : GuideType.MULTI_CHOICE;
        // Despite the names, a true flag here means the guide has already been shown.
        boolean shown = type == GuideType.GROUP ? user.isFirstGroup() : user.isFirstMultiChoice();
        if (!shown) {
            if (type == GuideType.GROUP) {
                user.setFirstGroup(true);
            } else {
                user.setFirstMultiChoice(true);
            }
            // Saved before the dialog shows, so dismissing it at once still counts as shown.
            user.save();
            GuideDialogFragment.newInstance(type).show(activity.getSupportFragmentManager(), TAG_GUIDE);
        }
    }

    /**
     * Same as showTypeGuide.
     */
    public static void onQuestionShown(FragmentActivity activity, int questionType) {
        showTypeGuide(activity, questionType);
    }

    public static void onQuestionVisible(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        GuideUser user = guideUser();
        if (!user.isFirstGroupPoint()) {
            user.setFirstGroupPoint(true);
            user.save();
            ErrorQuestionGuideDialogFragment.newInstance(GuideType.GROUP_POINT)
                    .show(activity.getSupportFragmentManager(), TAG_GUIDE);
        }
    }

    /**
     * A record not found is built but not saved here; it is saved only when a guide is shown.
     */
    private static GuideUser guideUser() {
        GuideUser user = ExerciseSessionManager.getGuideUser();
        if (user == null) {
            user = new GuideUser(false, false, false);
            user.setUid(AssistModule.INSTANCE.getUserState().getUid() + "");
        }
        return user;
    }
}
