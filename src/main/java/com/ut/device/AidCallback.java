package com.ut.device;

/**
 * Told when the device's app id (aid) is known: a status code (200 = success) and the aid.
 */
public interface AidCallback {
    void onAidEventChanged(int code, String aid);
}
