package com.nd.module_im.group.setting.listener;

import android.content.Intent;

/**
 * A settings row that started a screen for a result; the settings screen passes every result on.
 */
public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
