/*
 * Builds a dialog from the title, message and position that newInstance stores in the arguments,
 * and sets it so it cannot be cancelled. Both buttons post the same bus event, one with the saved
 * position and one with 0, so a single subscriber decides where the exercise resumes.
 */
package com.up91.android.exercise.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;

/**
 * Asks whether to go on from the question the user stopped at or to start again: posts
 * "CONTINUE_EXERCISE" with that position, or with 0.
 */
public class ContinueDialogFragment extends DialogFragment {

    public ContinueDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Use this instead of the constructor. The values travel in the arguments Bundle, which the
     * fragment manager keeps when it recreates the dialog, so onCreateDialog can read them again.
     */
    public static ContinueDialogFragment newInstance(String title, String message, int position) {
        ContinueDialogFragment fragment = new ContinueDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("MESSAGE", message);
        args.putInt("POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is final so both anonymous listeners can capture it. A missing POSITION key reads
        // as 0, which is the same as restarting.
        final int position = getArguments().getInt("POSITION");
        setCancelable(false); // the race's clock runs: one of the two answers loads its questions
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("TITLE"))
                .setMessage(getArguments().getString("MESSAGE"))
                .setPositiveButton(R.string.continue_exercise, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus2.post("CONTINUE_EXERCISE", position);
                    }
                })
                .setNegativeButton(R.string.restart_exercise, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Restarting is only continuing from index 0. The receiver cannot tell
                        // this button apart from a saved position of 0.
                        EventBus2.post("CONTINUE_EXERCISE", 0);
                    }
                })
                .create();
    }
}
