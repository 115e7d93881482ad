/*
 * Lists the reasons a commit dialog can be shown, and groups the two time-out cases.
 */
package com.up91.android.exercise.view.exercise;

public enum CommitDialogType {
    CLICK_COMMIT,
    QUIT,
    TIME_OUT_AUTO_COMMIT,
    TIME_OUT_USER_COMMIT,
    UN_DO;

    /**
     * True only for the two time-out constants; the other three give false.
     */
    public boolean isTimeOutCommit() {
        switch (this) {
            case TIME_OUT_AUTO_COMMIT:
            case TIME_OUT_USER_COMMIT:
                return true;
            default:
                return false;
        }
    }
}
