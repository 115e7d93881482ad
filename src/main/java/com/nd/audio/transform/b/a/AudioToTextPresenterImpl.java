/*
 * Turns a local AMR audio file into text through the iFlytek SpeechRecognizer and reports to a
 * View2. init must run first to create and configure the recognizer. recognize then shows loading
 * and, on an IO thread, either returns a cached result from AudioResultDb for the md5, or decodes
 * the file to WAV, feeds its bytes to the recognizer and stops listening. Cache hits and start-up
 * failures reach the view through an Rx subscriber on the main thread. Recognised text arrives
 * later through recognizerListener, which collects segments, shows the joined text after each one
 * and saves it once the last segment arrives.
 */
package com.nd.audio.transform.b.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.nd.audio.transform.R;
import com.nd.audio.transform.a.AudioResultDb;
import com.nd.audio.transform.b.AudioToTextPresenter;
import com.nd.media.amr.Amr2WavDecoder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observable;
import rx.Subscriber;

/**
 * 讯飞语音转文字接口调用
 */
public class AudioToTextPresenterImpl implements AudioToTextPresenter {

    private AudioToTextPresenter.View2 view;
    private SpeechRecognizer recognizer;

    /**
     * Holds the recognised text of each segment, keyed by the sn field of its result.
     * LinkedHashMap keeps segments in the order their sn was first seen, and a repeated sn
     * replaces the text in place.
     */
    private HashMap<String, String> resultSegments = new LinkedHashMap<>();
    /**
     * The md5 of the audio being recognised, kept so the listener can save the final text under
     * it.
     */
    private String resultMd5;
    /**
     * Set once the last result segment of the current recognition has arrived.
     */
    private boolean lastResultReceived;

    public AudioToTextPresenterImpl(AudioToTextPresenter.View2 view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context activity) {
        SpeechUtility.createUtility(activity, "appid=YOUR_APP_ID");
        recognizer = SpeechRecognizer.createRecognizer(activity, initListener);
        // These settings are stored on the recognizer once and used by every recognize call, which
        // pushes its audio in through writeAudio.
        recognizer.setParameter("audio_source", "-1");
        recognizer.setParameter("vad_eos", "10000");
        recognizer.setParameter("sample_rate", "8000");
    }

    @Override
    public void recognize(final Context context, final String path, final String md5) {
        if (view != null) {
            view.showLoading();
        }

        // resultMd5 and lastResultReceived are reset on each call. The listener then saves under
        // the current md5, and only after this call's last segment.
        resultMd5 = md5;
        lastResultReceived = false;
        Subscriber<String> subscriber = new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors from the observable carry the failure string as their message, and that
                // message becomes the text shown.
                if (view != null && e != null) {
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onNext(String s) {
                onResult(s);
            }

            public void onResult(String s) {
                notifyResult(s);
            }
        };

        // Subscribing starts the work at once. subscribeOn and observeOn in
        // createRecognizeObservable run it on an IO thread and bring the subscriber's callbacks
        // back to the main thread.
        createRecognizeObservable(context, path, md5).subscribe(subscriber);
    }

    private void notifyResult(String result) {
        if (view != null) {
            view.showResult(result);
        }
    }

    private Observable<String> createRecognizeObservable(final Context context, final String path, final String md5) {
        Observable.OnSubscribe<String> observable2 = new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> o) {
                recognizeAsync(o);
            }

            public void recognizeAsync(Subscriber<? super String> subscriber) {
                try {
                    // 已有缓存的识别结果时直接返回
                    if (!TextUtils.isEmpty(md5)) {
                        // A non-empty cached result short-circuits recognition: it goes straight
                        // to the view and the recognizer is never started.
                        String existingResult = AudioResultDb.getResult(context, md5);
                        if (!TextUtils.isEmpty(existingResult)) {
                            subscriber.onNext(existingResult);
                            return;
                        }
                    }

                    // A non-zero return means the recognizer did not start, so the subscriber gets
                    // an error and no audio is decoded.
                    int result = recognizer.startListening(recognizerListener);

                    if (result != 0) {
                        subscriber.onError(new Throwable(context.getString(R.string.audio_sdk_audio_to_text_failed)));
                        Log.e("AudioToText", "语音识别失败, 错误码:" + result);
                    } else {
                        // readFileBytes deletes the WAV file written by convertAmrToWav after
                        // reading it.
                        String wavPath = convertAmrToWav(path);
                        byte[] bytes = null;
                        try {
                            bytes = readFileBytes(wavPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bytes != null) {
                            // 按 1024 字节分块写入音频数据
                            int indexEndFlag = 0;
                            // Bytes go to the recognizer in 1024-byte chunks plus a final partial
                            // one. For 2500 bytes, count is 2, giving 1024-byte writes at offsets
                            // 0 and 1024 and then 452 bytes at 2048. Under 1024 bytes, everything
                            // goes in one write.
                            int count = bytes.length / 1024;
                            if (count == 0) {
                                recognizer.writeAudio(bytes, 0, bytes.length);
                            } else {
                                for (int i = 0; i < count; i++) {
                                    recognizer.writeAudio(bytes, indexEndFlag, 1024);
                                    indexEndFlag += 1024;
                                }
                                if ((bytes.length - indexEndFlag) > 0) {
                                    recognizer.writeAudio(bytes, indexEndFlag, bytes.length - indexEndFlag);
                                }
                            }
                            // stopListening ends the input. Results then come back through
                            // recognizerListener, not through this subscriber.
                            recognizer.stopListening();
                        } else {
                            // Without audio bytes, the started session is cancelled before the
                            // failure is reported.
                            recognizer.cancel();
                            subscriber.onError(new Throwable(context.getString(R.string.audio_sdk_audio_to_text_failed)));
                            Log.e("AudioToText", "读取音频流失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable(context.getString(R.string.audio_sdk_audio_to_text_failed)));
                } finally {
                    // onCompleted runs on every path, including after onError. On success it fires
                    // before any recognised text, which reaches the view only through
                    // recognizerListener.
                    subscriber.onCompleted();
                }
            }
        };

        return Observable.create(observable2).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private InitListener initListener = new InitListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onInit(int code) {
            Log.d("AudioToText", "SpeechRecognizer init() code = " + code);
        }
    };

    private RecognizerListener recognizerListener = new RecognizerListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onError(SpeechError speechError) {
            if (view != null && speechError != null) {
                // Error code 10118 gets the same no-data message the activity shows for empty
                // text; every other error shows the SDK's plain description.
                if (speechError.getErrorCode() == 10118) {
                    view.showError(view.getContext().getResources().getString(R.string.audio_sdk_audio_no_data_failed));
                } else {
                    view.showError(speechError.getPlainDescription(true));
                }
            }
        }

        @Override
        public void onEndOfSpeech() {
            // Saves the joined segments here as well, once the last segment has arrived. saveToDb
            // ignores an empty md5 or empty text, and a second insert for the same md5 keeps the first row.
            if (view != null && lastResultReceived) {
                String result = joinResults();
                saveToDb(view.getContext(), resultMd5, result);
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Each segment is stored first, then the whole joined text is shown again, so the view
            // holds everything recognised so far. For example, segments 你 then 好 show 你 and then
            // 你好.
            storeResult(recognizerResult);

            Log.d("AudioToText", recognizerResult.getResultString());
            String result = joinResults();
            notifyResult(result);

            if (isLast) {
                // Setting this flag is what lets onEndOfSpeech save the joined text as well.
                lastResultReceived = true;
                if (view != null) {
                    saveToDb(view.getContext(), resultMd5, result);
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d("AudioToText", "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * 转换 amr - wav 格式
     *
     * @param file 要转换的音频文件路径
     */
    public static String convertAmrToWav(String file) {
        File myRawAudioFile = new File(file);

        // The output name is the current time in milliseconds under external storage, so each call
        // writes a fresh file. Any file with the same name is deleted first.
        File myRawAudioFileWav = new File(Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".wav");

        if (myRawAudioFileWav.exists()) {
            myRawAudioFileWav.delete();
        }

        try {
            // A createNewFile failure is only printed; the decoder is still called with that path.
            myRawAudioFileWav.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Amr2WavDecoder.convert(myRawAudioFile.getPath(), myRawAudioFileWav.getPath());

        return myRawAudioFileWav.getPath();
    }

    /**
     * 获取本地文件字节流，读取后删除该文件
     *
     * @param in 文件路径
     * @return 字节流数组
     * @throws IOException 读取流出错异常
     */
    public static byte[] readFileBytes(String in) throws IOException {
        byte[] buffer;

        File file = new File(in);
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        byte[] b = new byte[1024];
        int n;
        // Reads in 1024-byte blocks until end of stream. After a successful read the source file
        // is deleted, so the same path cannot be read twice.
        while ((n = fis.read(b)) != -1) {
            bos.write(b, 0, n);
        }
        fis.close();
        bos.close();
        buffer = bos.toByteArray();
        if (file != null && file.exists()) {
            file.delete();
        }
        return buffer;
    }

    private void storeResult(RecognizerResult results) {
        // The result JSON is parsed twice: once for its words and once for sn.
        String text = parseJsonText(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString yields an empty string when sn is absent. If the JSON fails to parse, sn
            // stays null, which LinkedHashMap accepts as a key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resultSegments.put(sn, text);
    }

    private String joinResults() {
        StringBuffer resultBuffer = new StringBuffer();
        // Segments are joined in map order with no separator.
        for (String key : resultSegments.keySet()) {
            resultBuffer.append(resultSegments.get(key));
        }

        return resultBuffer.toString();
    }

    /**
     * 解析 JSON 格式的识别结果（取每个词的第一个候选）
     *
     * @param json json格式的字符串
     * @return 拼接后的文字
     */
    public static String parseJsonText(String json) {
        StringBuffer result = new StringBuffer();

        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            // Takes the first candidate w from each ws entry's cw list; for example, ws
            // [{cw:[{w:"你"}]},{cw:[{w:"好"}]}] yields 你好. Any parse error stops the loop and
            // returns the text gathered up to that point, which may be empty.
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 取第一个候选词
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                result.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * 保存音频转文字结果
     *
     * @param context 上下文
     * @param md5     音频文件/音频流的md5
     * @param result  音频解析出来的文件内容
     */
    private void saveToDb(final Context context, final String md5, final String result) {
        // An empty md5 or empty text leaves nothing to cache, so no database work is scheduled.
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(result)) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> o) {
                saveAsync(o);
            }

            public void saveAsync(Subscriber<? super Void> subscriber) {
                try {
                    // Runs on an IO thread. Exceptions are printed and swallowed here, so a failed
                    // save does not reach the view.
                    AudioResultDb.saveResult(context, md5, result);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).subscribe();
    }
}
