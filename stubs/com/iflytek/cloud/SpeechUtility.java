/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves. Called
 * members only. There is no iFlytek engine or cloud here: a recognizer takes the audio and then
 * reports error 20001 ("no speech engine"), so speech is never turned into text.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
