/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves. Called
 * members only. There is no iFlytek engine or cloud here: a recognizer takes the audio and then
 * reports error 20001 ("no speech engine"), so speech is never turned into text.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
