package com.nd.smartcan.frame.js;

import android.content.Intent;

/**
 * The result of an Activity a JS call started.
 */
public interface ActivityResultCallback {

    void onActivityResult(int resultCode, Intent data);
}
