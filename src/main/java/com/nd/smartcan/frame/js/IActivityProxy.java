package com.nd.smartcan.frame.js;

import android.content.Intent;

/**
 * The Activity hosting a web page, as JS modules use it.
 */
public interface IActivityProxy {

    void startActivityForResult(Intent intent, ActivityResultCallback callback);

    void openHardwareAccelerate();
}
