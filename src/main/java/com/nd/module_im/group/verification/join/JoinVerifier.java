/*
 * Contract for starting a group join; the listener supplies the group id and note, and receives
 * loading, success and failure signals.
 */
package com.nd.module_im.group.verification.join;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

public interface JoinVerifier {
    public void start();


    public static interface Listener {
        void onSuccess(GroupJoinResult result);
        void onFailure(Throwable e);
        void showLoading();
        void hideLoading();
        String getNote();
        long getGroupId();
    }
}
