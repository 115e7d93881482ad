package com.nd.android.sdp.common.photoviewpager;

import android.util.Pair;

/**
 * Finds a local copy of a video: (found, path).
 */
public interface IGetVideoCache {
    Pair<Boolean, String> findVideoCache(String url);
}
