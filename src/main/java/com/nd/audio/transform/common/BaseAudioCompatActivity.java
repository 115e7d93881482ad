/*
 * Shared base screen of the voice module, a FragmentActivity that adds no behavior of its own.
 */
package com.nd.audio.transform.common;

import android.support.v4.app.FragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base screen of the voice module.
 */
public class BaseAudioCompatActivity extends FragmentActivity {
    public BaseAudioCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
