/*
 * Drives one popup per recording from the RecordListener events. startRecord creates and shows it,
 * the progress events update it, and any ending event closes it, with a toast for the too-long and
 * error cases.
 */
package com.nd.android.common.widget.recorder.library;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeoutException;

/**
 * Shows the recording overlay over an activity: volume, seconds left, and the cancel hint while the
 * finger is in the cancel area. Errors are shown as toasts.
 */
public class AudioRecordCallback extends RecordListener {

    private final Activity activity;
    private AudioRecordPopWindow popupWindow;

    public AudioRecordCallback(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AudioRecordPopWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Closes only a popup that is still showing.
     */
    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.forceDismiss();
        }
    }

    @Override
    public void startRecord() {
        // A leftover popup from an earlier recording is closed before the new one replaces it.
        dismiss();
        // A popup closes only through forceDismiss, for good, so each recording gets a new one.
        popupWindow = new AudioRecordPopWindow(activity);
        popupWindow.setState(AudioRecordPopWindow.State.recording);
        // A finishing activity's window can no longer host the popup.
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void updateTime(long duration, long remaining) {
        // Updates that arrive with no popup are dropped.
        if (popupWindow != null) {
            // Shown as seconds with a quote mark, e.g. 12".
            popupWindow.setRemainingText(remaining + "\"");
        }
    }

    @Override
    public void updateVolumeView(int volume) {
        if (popupWindow != null) {
            popupWindow.setVolume(volume);
        }
    }

    @Override
    public void tryToCancelRecord() {
        if (popupWindow != null) {
            popupWindow.setState(AudioRecordPopWindow.State.canceling);
        }
    }

    @Override
    public void normalRecord() {
        if (popupWindow != null) {
            popupWindow.setState(AudioRecordPopWindow.State.recording);
        }
    }

    @Override
    public void recordSuccess(String path) {
        dismiss();
    }

    @Override
    public void recordTooLong(String path, TimeoutException e) {
        dismiss();
        Toast.makeText(activity, R.string.audio_record_too_long, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void recordError(Throwable e) {
        dismiss();
        // A RecordException message is meant for the user; any other failure gets the generic
        // text.
        if (e instanceof RecordException) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.audio_record_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
