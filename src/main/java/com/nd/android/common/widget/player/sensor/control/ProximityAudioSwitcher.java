/*
 * Switches audio output between the loudspeaker and the earpiece, driven by the proximity sensor.
 * start looks up the audio and sensor services and the default proximity sensor, then registers a
 * ProximitySensorListener. That listener reads this object's package-private fields and calls
 * enableSpeaker or enableEarpiece for each reading. stop unregisters the listener and quietly puts
 * the speaker back in normal mode. The callback is told just before the route is switched.
 */
package com.nd.android.common.widget.player.sensor.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.widget.Toast;

import com.nd.android.common.widget.player.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProximityAudioSwitcher implements AudioRouteController {

    private Context context;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;
    private AudioRouteCallback callback;
    /**
     * Package-private so ProximitySensorListener can check the headset, compare against the
     * sensor's range and store the last distance.
     */
    AudioManager audioManager;
    float lastDistance;
    Sensor proximitySensor;

    public ProximityAudioSwitcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Services, sensor and listener are created only on the first call and reused after that, but
     * the listener is registered on every call. context must be non-null; the callback may be
     * null.
     */
    @Override
    public void start(Context context, AudioRouteCallback audioRouteCallback) {
        this.callback = audioRouteCallback;
        this.context = context;

        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        if (proximitySensor == null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }

        if (sensorListener == null) {
            sensorListener = new ProximitySensorListener(this);
        }

        sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void stop() {
        this.release();
    }

    /**
     * Unregistering comes first so a sensor event arriving in between cannot switch back to the
     * earpiece. silent=true restores the speaker without a toast.
     */
    protected void release() {
        unregisterSensor();
        enableSpeaker(true);
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * silent=false shows a toast after switching; release passes true. When the mode is already
     * MODE_NORMAL the method returns at once, so the callback fires only on a real switch, and it
     * fires before the route changes.
     */
    final void enableSpeaker(boolean silent) {
        if (audioManager != null) {
            if (AudioManager.MODE_NORMAL == audioManager.getMode()) {//已切换过扬声器了
                return;
            }
            if (this.callback != null) {
                this.callback.onRouteChange();
            }
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            // retry when the first call did not take effect
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                // The retry also raises the voice-call stream to its maximum, with flags 0 so no
                // volume UI is shown.
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        0);
            }
            if (!silent) {
                Toast.makeText(context, R.string.audioplayer_using_speaker_mode, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * There is no early return here. The mode and the toast change only when the mode differs, but
     * the callback and the speakerphone check run on every near reading.
     */
    final void enableEarpiece() {
        if (audioManager != null) {

            // From Lollipop on, communication mode is used and media routing is reset through the
            // hidden AudioSystem call. Older releases use MODE_IN_CALL instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    Toast.makeText(context, R.string.audioplayer_using_incall_mode, Toast.LENGTH_SHORT).show();
                }
                try {

                    // hidden API: AudioSystem.setForceUse(usage, config)
                    Class audioSystemClass = Class.forName("android.media.AudioSystem");
                    Method setForceUse = audioSystemClass.getMethod("setForceUse", int.class, int.class);
                    // usage FOR_MEDIA (1), config FORCE_NONE (0): media is not forced to the speaker
                    setForceUse.invoke(null, 1, 0);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                if (audioManager.getMode() != AudioManager.MODE_IN_CALL) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    Toast.makeText(context, R.string.audioplayer_using_incall_mode, Toast.LENGTH_SHORT).show();
                }
            }

            if (this.callback != null) {
                this.callback.onRouteChange();
            }

            // With the speakerphone off in a call or communication mode, voice goes to the
            // earpiece, and its stream is then set to maximum volume.
            if(audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        0);
            }
        }
    }
}
