/*
 * Drives a hold-to-talk button with synthetic touch events and checks what the recorder reports in
 * each case: a success callback with the file path, a cancel toast with the file deleted, a
 * too-short toast, or a no-permission toast. setUp builds one RecordSettings whose file-path
 * provider always returns the same cache path. Because of that, recordingLasts can register that
 * path's duration with the shadow MediaPlayer between the press and the release. Every dispatched
 * event is followed by an idle, so work posted by the listener runs before the assertions.
 */
package com.nd.android.common.widget.recorder.library;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hold-to-talk recording as the chat bottom bar joins it (AudioRecorderFacade.createTouchListener on a button); no
 * screen of the built app holds such a button (the chat screens are not in the build), so the test puts one on home.
 * The microphone is Robolectric's MediaRecorder; the length of the file is told to its MediaPlayer.
 */
@RunWith(AppTestRunner.class)
public class AudioRecorderFacadeTest {

    private Activity home;
    private Button button;
    /**
     * Callback results in arrival order; JUnit makes a fresh instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * One path shared by the provider lambda and recordingLasts; the duration lookup only matches
     * if both use this same string.
     */
    private String path;

    @Before
    public void setUp() {
        home = App.start();
        // Declares the microphone present; noMicrophoneRefusesTheGesture turns it off again
        // afterwards to reach the refusal branch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        path = new java.io.File(home.getCacheDir(), "voice.amr").getAbsolutePath();
        button = new Button(home);
        home.addContentView(button, new android.view.ViewGroup.LayoutParams(200, 100));
        // The 1000 ms minimum splits the tests: 400 ms in tooShortIsRejected falls below it, and
        // 3000 ms in the other tests lies above it; no test reaches the 60000 ms maximum.
        RecordSettings s = new RecordSettings.Builder().setMinRecordTime(1000).setMaxRecordTime(60000)
                .setRecordListener(new AudioRecordCallback(home) {
                    @Override
                    public void recordSuccess(String p) {
                        // super runs first, so the callback's own handling happens before the
                        // event is logged here.
                        super.recordSuccess(p);
                        events.add("success " + p);
                    }
                }).setFilePathProvider(() -> path).build();
        button.setOnTouchListener(AudioRecorderFacade.createTouchListener(s));
    }

    private void touch(int action, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, x stays at 10 inside the 200-pixel-wide button,
        // only y changes between calls, and metaState is 0.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
        App.idle();
    }

    private void recordingLasts(int millis) {
        // Called after DOWN and before UP, so the recording's length is already known when the
        // release is handled.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    @Test
    public void holdAndReleaseGivesTheFile() {
        touch(MotionEvent.ACTION_DOWN, 50);
        recordingLasts(3000);
        touch(MotionEvent.ACTION_UP, 50);
        assertEquals(1, events.size());
        assertEquals("success " + path, events.get(0));
    }

    @Test
    public void slideUpCancelsAndDeletesTheFile() {
        touch(MotionEvent.ACTION_DOWN, 50);
        recordingLasts(3000);
        // y = -150 lies above the top edge of the 100-pixel-tall button; the test expects this
        // slide upwards to cancel.
        touch(MotionEvent.ACTION_MOVE, -150);
        touch(MotionEvent.ACTION_UP, -150);
        assertTrue(events.isEmpty());
        assertEquals(home.getString(R.string.audio_record_oper_cancel), ShadowToast.getTextOfLatestToast());
        // A cancelled recording must leave no file at the provider's path.
        assertFalse(new java.io.File(path).exists());
    }

    @Test
    public void tooShortIsRejected() {
        touch(MotionEvent.ACTION_DOWN, 50);
        recordingLasts(400);
        touch(MotionEvent.ACTION_UP, 50);
        assertTrue(events.isEmpty());
        assertEquals(home.getString(R.string.audio_record_too_short), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noMicrophoneRefusesTheGesture() {
        // No ACTION_UP follows; the assertion rests only on the toast shown at the press.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, false);
        touch(MotionEvent.ACTION_DOWN, 50);
        assertEquals(home.getString(R.string.audio_record_no_record_permission), ShadowToast.getTextOfLatestToast());
    }
}
