package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

/**
 * Lists the ids of the emotion groups one source holds.
 */
public interface IConfigsStragedy {
    String[] getConfigs(Context context);
}
