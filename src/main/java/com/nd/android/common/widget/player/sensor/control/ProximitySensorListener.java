/*
 * Turns each proximity reading into a route choice for its owning ProximityAudioSwitcher. A
 * reading equal to the sensor's maximum range counts as far and selects the speaker; any other
 * value selects the earpiece. Readings are ignored while a wired headset is plugged in.
 */
package com.nd.android.common.widget.player.sensor.control;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

class ProximitySensorListener implements SensorEventListener {

    final ProximityAudioSwitcher owner;

    ProximitySensorListener(ProximityAudioSwitcher owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        if (owner.audioManager.isWiredHeadsetOn()) {
            return;
        }
        owner.lastDistance = event.values[0];

        //depends on handsets
        boolean isAudioRouteSpeaker = owner.lastDistance == owner.proximitySensor.getMaximumRange();
        // On two device models the far value is a fixed reading, 5.0 and 9.0, rather than the
        // maximum range. The test is exact equality.
        if("Redmi Note 3".equals(Build.MODEL)) {
            isAudioRouteSpeaker = owner.lastDistance == 5.0f;
        }

        if("KIW-AL10".equals(Build.MODEL)) {
            isAudioRouteSpeaker = owner.lastDistance == 9.0f;
        }

        if (isAudioRouteSpeaker) {
            //far
            owner.enableSpeaker(false);
        } else {
            //near
            owner.enableEarpiece();
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
