package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether this device can record at all.
 */
public class RecordChecker {

    public static boolean canRecord(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }
}
