/*
 * Static entry points that set up and release the shared AudioRecordPlayer2, and that create a new
 * AudioRecordTouchListener for given RecordSettings on each call.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer2;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;

public class AudioRecorderFacade {

    public static void initPlayer(Context context, AudioRecordPlayerConfig config) {
        AudioRecordPlayer2.init(context, config);
    }

    public static void releasePlayer() {
        AudioRecordPlayer2.release();
    }

    public static AudioRecordTouchListener createTouchListener(RecordSettings s) {
        return new AudioRecordTouchListener(s);
    }

}
