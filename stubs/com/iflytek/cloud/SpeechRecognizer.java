/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves. Called
 * members only. There is no iFlytek engine or cloud here: a recognizer takes the audio and then
 * reports error 20001 ("no speech engine"), so speech is never turned into text.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    public static final int ERROR_NO_ENGINE = 20001;

    private final Map<String, String> parameters = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ByteArrayOutputStream audio;
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        final SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        this.audio = new ByteArrayOutputStream();
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        if (audio == null) {
            return ERROR_NO_ENGINE;
        }
        audio.write(data, offset, length);
        return 0;
    }

    public void stopListening() {
        final RecognizerListener l = listener;
        listener = null;
        audio = null;
        if (l != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onEndOfSpeech();
                    l.onError(new SpeechError(ERROR_NO_ENGINE, "语音识别服务不可用"));
                }
            });
        }
    }

    public void cancel() {
        listener = null;
        audio = null;
    }
}
