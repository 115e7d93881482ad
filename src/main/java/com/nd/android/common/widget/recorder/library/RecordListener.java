package com.nd.android.common.widget.recorder.library;

import com.nd.sdp.imapp.fix.Hack;
import java.util.concurrent.TimeoutException;

/**
 * Receives the course of one hold-to-talk recording.
 */
public abstract class RecordListener {

    public RecordListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The recorder has started. */
    public abstract void startRecord();

    /** Seconds recorded and seconds left. */
    public abstract void updateTime(long duration, long remaining);

    /** Peak amplitude since the previous call. */
    public abstract void updateVolumeView(int volume);

    /** The finger moved into the cancel area. */
    public abstract void tryToCancelRecord();

    /** The finger came back out of the cancel area. */
    public abstract void normalRecord();

    /** The recording ended normally; path of the file. */
    public abstract void recordSuccess(String path);

    /** The recording reached the maximum length; the file is kept. */
    public abstract void recordTooLong(String path, TimeoutException e);

    /** The recording was cancelled, too short or failed; the file is deleted. */
    public abstract void recordError(Throwable e);
}
