/*
 * Reports whether the device declares a microphone feature.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.content.pm.PackageManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Whether this device can record at all.
 */
public class RecordChecker {

    public RecordChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Checks only for declared hardware, not for the record permission.
     */
    public static boolean canRecord(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }
}
