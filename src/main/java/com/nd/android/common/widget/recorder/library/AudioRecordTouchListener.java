/*
 * Turns a press-and-hold gesture on a view into an audio recording. Pressing down checks or
 * requests the record permission. When the permission is granted it starts a PublishSubject whose
 * RecordingSubscriber launches a MediaRecorder and two Rx intervals: one reports elapsed seconds
 * to the RecordListener and ends the recording as too long at the maximum, the other feeds
 * microphone amplitude to the listener. Sliding more than 100 pixels above the view signals a
 * pending cancel. Lifting the finger then cancels, rejects a recording shorter than the minimum,
 * or completes it, and the subscriptions are released. RecordSettings supplies the durations, the
 * output path and the listener.
 */
package com.nd.android.common.widget.recorder.library;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class AudioRecordTouchListener implements View.OnTouchListener {
    /**
     * Taken from the touched view on each ACTION_DOWN and used later for error messages.
     */
    Context context;
    RecordSettings settings;
    PublishSubject<Object> recordSubject;
    private Subscription recordSubscription;
    private Subscription tickSubscription;
    Subscription volumeSubscription;
    private Subscription permissionSubscription;
    /**
     * True while the finger is above the cancel line, so normalRecord is sent only once when it
     * comes back.
     */
    private boolean cancelPending;
    /**
     * Set by startRecorder for each recording and read by the duration check and by the success,
     * error and too-long callbacks.
     */
    private String outputPath;
    private Observable<Long> durationObservable;
    RecordListener listener;
    private MediaRecorder recorder;

    public AudioRecordTouchListener(RecordSettings s) {
        this.settings = s;
        this.listener = s.getRecordListener();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * While a permission request is still running, every event is consumed and ignored. The method
     * returns false only when ACTION_DOWN finds that recording is not possible.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = true;
        if (permissionSubscription != null && !permissionSubscription.isUnsubscribed()) {
            return true;
        }

        switch (event.getAction()) {

            // Any finger lift, or a cancel, ends an active recording.
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_POINTER_1_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_3_UP:
            case MotionEvent.ACTION_UP:
                if (recordSubscription != null && !recordSubscription.isUnsubscribed()) {
                    int moveY = (int) event.getY();
                    // getY is relative to the view, so a value below -100 means the finger left
                    // more than 100 pixels above its top edge. That cancels through onError, which
                    // deletes the file.
                    if (moveY < -100) {
                        recordSubject.onError(new RecordException(context.getString(R.string.audio_record_oper_cancel)));
                    } else if (getRecordedDuration() < settings.getMinDuration()) {
                        recordSubject.onError(new RecordException(context.getString(R.string.audio_record_too_short)));
                    }

                    // durationObservable and volumeSubscription are both assigned when recording
                    // starts.
                    if (durationObservable != null) {
                        volumeSubscription.unsubscribe();
                    }
                    // After either onError above the subject has already terminated and this call
                    // has no effect, so recordSuccess runs only when neither check failed.
                    recordSubject.onCompleted();
                    if (tickSubscription != null) {
                        tickSubscription.unsubscribe();
                    }
                    recordSubscription.unsubscribe();
                }
                break;
            // tryToCancelRecord is sent on every move above the line. normalRecord is sent once,
            // when the finger comes back below it.
            case MotionEvent.ACTION_MOVE:
                if (recordSubscription != null && !recordSubscription.isUnsubscribed()) {
                    int moveYOffset = (int) event.getY();
                    if (moveYOffset < -100) {
                        listener.tryToCancelRecord();
                        cancelPending = true;
                    } else if (cancelPending) {
                        listener.normalRecord();
                        cancelPending = false;
                    }
                }
                break;
            // Recording starts only when none is active and the permission is already granted. If
            // checkPermission has just launched a request it returns true but nothing starts, so
            // the user has to press again.
            case MotionEvent.ACTION_DOWN:
                context = view.getContext();
                if (!checkPermission(context)) {
                    Toast.makeText(context, R.string.audio_record_no_record_permission, Toast.LENGTH_SHORT).show();
                    handled = false;
                } else if ((recordSubscription == null || recordSubscription.isUnsubscribed())
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startRecording();
                }
                break;
            default:
                break;
        }
        return handled;

    }

    /**
     * Because the subject is observed on the immediate scheduler, the onNext below runs
     * RecordingSubscriber.onNext on this thread. The recorder has therefore started before
     * updateTime reports 0 elapsed and the full maximum in seconds, for example 60 for 60000 ms.
     */
    private void startRecording() {
        recordSubject = PublishSubject.create();
        recordSubscription = recordSubject
                .observeOn(Schedulers.immediate())
                .subscribe(new RecordingSubscriber());

        recordSubject.onNext(null);
        listener.updateTime(0, settings.getMaxDuration() / 1000);

    }

    /**
     * Returns false only when RecordChecker.canRecord fails. If RECORD_AUDIO is denied, it
     * requests that permission together with external storage write and still returns true.
     */
    private boolean checkPermission(Context context) {
        boolean hasPerm = false;
        if (RecordChecker.canRecord(context)) {
            boolean permissionDenied = ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
            if (permissionDenied) {
                permissionSubscription = RxPermissions.getInstance(context)
                        .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new PermissionGrantHandler(this, context),
                                new PermissionErrorHandler(this, context));
                hasPerm = true;
            } else {
                hasPerm = true;
            }
        }
        return hasPerm;

    }



    /**
     * Opens outputPath with a throwaway MediaPlayer to read its length in milliseconds. The player
     * is released even when opening fails.
     */
    final long getRecordedDuration() {
        long duration = 0;
        MediaPlayer m = new MediaPlayer();
        m.reset();
        try {
            m.setDataSource(outputPath);
            m.prepare();
            duration = m.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            m.release();
        }

        return duration;
    }

    /**
     * On each volume tick, delivered on the main thread, reads the recorder's peak amplitude since
     * the previous read and passes it on unscaled.
     */
    private class VolumeUpdateSubscriber extends Subscriber<Object> {
        private VolumeUpdateSubscriber() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            int volume = recorder.getMaxAmplitude();
            listener.updateVolumeView(volume);
        }
    }

    /**
     * Gets one onNext per recording, which starts everything, then a single terminal event:
     * onCompleted from a finger lift, or onError for a cancel, a too-short recording or a timeout.
     */
    class RecordingSubscriber extends Subscriber<Object> {
        private RecordingSubscriber() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCompleted() {
            // If stop throws IllegalStateException the recorder is still released, but
            // recordSuccess is skipped.
            try {
                if (recorder != null) {
                    recorder.stop();
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }

                listener.recordSuccess(outputPath);
            } catch (IllegalStateException e) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        }



        @Override
        public void onError(Throwable e) {
            e.printStackTrace();

            // The tick stops first so no further timeout can be raised during cleanup.
            if (tickSubscription != null) {
                tickSubscription.unsubscribe();
            }
            try {
                if (recorder != null) {
                    recorder.stop();
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
            } catch (RuntimeException e1) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }

            // A timeout keeps the file and reports it through recordTooLong. Any other error
            // deletes the file before recordError is called.
            if (e instanceof TimeoutException) {

                listener.recordTooLong(outputPath, (TimeoutException) e);
            } else {
                new File(outputPath).delete();
                listener.recordError(e);
            }
        }

        /**
         * The tick starts before startRecorder, and the volume interval starts after it, because
         * VolumeUpdateSubscriber reads recorder.
         */
        @Override
        public void onNext(Object o) {
            tickSubscription = Observable
                    .interval(500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .map(new Func1<Long, Long>(){
                        @Override
                        public Long call(Long amendedTicks) {
                            // Tick n arrives after (n+1)*500 ms but is counted as n*500 ms, then
                            // floored to seconds: tick 3 gives 1500 ms, so 1 second.
                            long amendedRecordDuration = amendedTicks * 500;
                            long amendedDurationInSeconds = millisToSeconds(amendedRecordDuration);
                            return amendedDurationInSeconds;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>(){
                        @Override
                        public void call(Long duration) {
                            // Remaining time is the maximum in whole seconds minus the elapsed
                            // time. With a 60000 ms maximum, tick 120 gives 60 elapsed and 0
                            // remaining, and 60000 >= 60000 raises the timeout.
                            listener.updateTime(duration, (settings.getMaxDuration() / 1000) - duration);
                            // At the limit the recording ends as too long and the file is kept.
                            if (duration * 1000 >= settings.getMaxDuration()) {
                                if (volumeSubscription != null) {
                                    volumeSubscription.unsubscribe();
                                }
                                recordSubject.onError(new TimeoutException());
                            }

                        }
                    });

            startRecorder();
            durationObservable = Observable.interval(settings.getVolumeInterval(), TimeUnit.MILLISECONDS, Schedulers.computation());
            volumeSubscription = durationObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new VolumeUpdateSubscriber());
        }
    }

    /**
     * recorder is null again after each recording ends, so each recording builds and configures a
     * fresh one. The output path is fetched anew and the file is created if missing. On
     * IOException the error is only printed and listener.startRecord is not called.
     */
    private void startRecorder() {
        try {
            if (recorder == null) {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);// 设置输出格式
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置音频编码
            }
            outputPath = settings.getFilePathProvider().getFilePath();
            File file = new File(outputPath);
            if (!file.exists()) {
                file.createNewFile();
            }

            recorder.setOutputFile(outputPath);
            recorder.prepare();// 准备录制
            recorder.start();
            listener.startRecord();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Integer division already truncates, so for non-negative input floor changes nothing: 1999
     * gives 1.
     */
    static long millisToSeconds(long millis) {
        return (int) Math.floor(millis / 1000l);
    }

}
