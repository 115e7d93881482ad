package com.nd.audio.transform.common;

import android.support.v4.app.FragmentActivity;

/**
 * Base screen of the voice module.
 */
public class BaseAudioCompatActivity extends FragmentActivity {
}
