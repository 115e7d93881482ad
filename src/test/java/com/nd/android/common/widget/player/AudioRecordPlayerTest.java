/*
 * Robolectric tests of AudioRecordPlayer.INSTANCE played from the home Activity. The first test
 * registers a proximity sensor with max range 5 and media info for a 3000 ms file. It then checks
 * playback, that a near reading moves audio to in-communication mode with the speaker off and a
 * far one restores normal mode with the speaker on, that stop works, and that playback ends. The
 * second plays a path with no media info and checks that the callback reports only a stop.
 */
package com.nd.android.common.widget.player;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice playback as the chat's audio tile joins it (AudioRecordPlayer.INSTANCE.playVoice from an Activity); the chat
 * screens are not in the build, so the home Activity plays. The proximity sensor is Robolectric's sensor stand-in.
 */
@RunWith(AppTestRunner.class)
public class AudioRecordPlayerTest {

    @Test
    public void playsAndSwitchesToEarpieceWhenNear() throws Exception {
        Activity home = App.start();
        SensorManager sm = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
        // Sensor has no public constructor, so one is made through Shadow, and its type and max
        // range are set by reflection.
        Sensor proximity = Shadow.newInstanceOf(Sensor.class);
        ReflectionHelpers.setField(proximity, "mType", Sensor.TYPE_PROXIMITY);
        ReflectionHelpers.setField(proximity, "mMaxRange", 5f);
        shadowOf(sm).addSensor(proximity);
        String path = new java.io.File(home.getCacheDir(), "voice.amr").getAbsolutePath();
        // MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay for this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));

        AudioRecordPlayer.INSTANCE.playVoice(home, path, null);
        // Playback is polled because the player starts only after preparing.
        App.waitFor("the player playing", () -> AudioRecordPlayer.INSTANCE.mMediaPlayer.isPlaying());
        assertTrue(AudioRecordPlayer.INSTANCE.mMediaPlayer.isPlaying());
        assertTrue(AudioRecordPlayer.INSTANCE.isPlaying(path));

        AudioManager am = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        // The speaker is turned on first, so switching it off on a near reading can be observed.
        am.setSpeakerphoneOn(true);
        // A reading of 0 counts as near and one of 5, equal to the max range, as far, as the mode
        // checks after each show.
        SensorEvent near = SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build();
        shadowOf(sm).sendSensorEventToListeners(near);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());
        assertFalse(am.isSpeakerphoneOn());

        SensorEvent far = SensorEventBuilder.newBuilder(proximity, new float[]{5f}).build();
        shadowOf(sm).sendSensorEventToListeners(far);
        assertEquals(AudioManager.MODE_NORMAL, am.getMode());
        assertTrue(am.isSpeakerphoneOn());

        AudioRecordPlayer.INSTANCE.stop();
        assertFalse(AudioRecordPlayer.INSTANCE.isPlaying(path));

        // played to its end, the recording is no longer the one playing
        AudioRecordPlayer.INSTANCE.playVoice(home, path, null);
        App.waitFor("the player playing", () -> AudioRecordPlayer.INSTANCE.mMediaPlayer.isPlaying());
        // Idling 3 s, the seeded duration, lets playback complete.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(AudioRecordPlayer.INSTANCE.isPlaying(path));
    }

    @Test
    public void aRecordingThatCannotBePreparedReportsAStop() throws Exception {
        Activity home = App.start();
        // no media info for this path: the player cannot read it
        String path = new java.io.File(home.getCacheDir(), "missing.amr").getAbsolutePath();
        java.util.List<String> events = new java.util.ArrayList<>();
        // The callback records start and stop in order, and the other events are ignored.
        AudioRecordPlayer.INSTANCE.playVoice(home, path, new AudioRecordPlayerConfig.Builder().setCallback(new PlayerCallback() {
            public void onPlayerStart() { events.add("start"); }
            public void onPlayerStop() { events.add("stop"); }
            public void onPlayerPause() { }
            public void onPlayerCompletion() { }
            public void onPlayModeChange() { }
        }).build());
        App.waitFor("the player's answer", () -> !events.isEmpty());
        // An unpreparable file must report a stop without ever reporting a start.
        assertEquals("[stop]", events.toString());
        assertFalse(AudioRecordPlayer.INSTANCE.isPlaying(path));
    }
}
