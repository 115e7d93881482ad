/*
 * A no-op PlayerCallback that AudioRecordPlayerConfig supplies when no callback was set, so the
 * player can invoke every event without null checks.
 */
package com.nd.android.common.widget.player;

import com.nd.sdp.imapp.fix.Hack;

class EmptyPlayerCallback implements PlayerCallback {
    final AudioRecordPlayerConfig config;

    EmptyPlayerCallback(AudioRecordPlayerConfig config) {
        this.config = config;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPlayerCompletion() {

    }

    @Override
    public void onPlayModeChange() {

    }
}
