/*
 * A full-screen, transparent popup shown while audio is recorded. It holds a volume meter,
 * remaining-time text and hints, and setState swaps between the recording and canceling hint sets.
 * It takes focus and ignores outside touches. dismiss is overridden so the popup closes only
 * through forceDismiss.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class AudioRecordPopWindow extends PopupWindow implements View.OnClickListener {

    private final View mobileHint;
    private final View cancelButton;
    private final VolumeView volumeView;
    private final TextView remainingText;
    private final View moveFingerHint;
    private final View releaseHint;

    /**
     * Set only by forceDismiss and never cleared; until it is set, dismiss does nothing.
     */
    private boolean dismissRequested = false;

    public AudioRecordPopWindow(Context context) {
        super(context);
        this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView =  inflater.inflate(R.layout.audio_record_popup, null);
        this.setContentView(contentView);
        mobileHint = contentView.findViewById(R.id.llMobileHint);
        cancelButton = contentView.findViewById(R.id.ivCancel);
        volumeView = (VolumeView) contentView.findViewById(R.id.volume_view);
        remainingText = (TextView) contentView.findViewById(R.id.tvRemaining);
        moveFingerHint = contentView.findViewById(R.id.tvMoveFingerHint);
        releaseHint = contentView.findViewById(R.id.tvReleaseHint);

        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setOutsideTouchable(false);
        contentView.setOnClickListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Forwards the raw reading; VolumeView maps it to one of its levels.
     */
    public void setVolume(double volume) {
        volumeView.setVolume(volume);
    }

    public void setRemainingText(String text) {
        remainingText.setText(text);
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Each case sets all four hint views, so a switch in either direction leaves no stale hint
     * showing. INVISIBLE keeps each view's space, so the layout does not shift.
     */
    public void setState(State state) {
        switch (state) {
            case recording:
                mobileHint.setVisibility(View.VISIBLE);
                moveFingerHint.setVisibility(View.VISIBLE);
                releaseHint.setVisibility(View.INVISIBLE);
                cancelButton.setVisibility(View.INVISIBLE);
                break;
            case canceling:
                releaseHint.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                mobileHint.setVisibility(View.INVISIBLE);
                moveFingerHint.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * The way callers close the popup: it sets the flag, then goes through the overridden dismiss.
     */
    public void forceDismiss() {
        dismissRequested = true;
        dismiss();
    }

    /**
     * Any call not preceded by forceDismiss, including one made by PopupWindow itself, leaves the
     * popup showing.
     */
    @Override
    public void dismiss() {
        if (dismissRequested) {
            super.dismiss();
        }
    }

    public static enum State {
        recording,
        canceling;

        State() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
