/*
 * Turns a round progress button into a hold-to-record control that, once a clip exists, becomes
 * tap-to-play and tap-to-stop. A long press in the normal state starts the AudioRecorder. Its
 * onStart callback posts MSG_RECORD_START, which starts a Timer that runs RecordTimerTask about
 * once a second. Each tick is routed through uiHandler to count elapsed seconds and to auto-finish
 * at the limit. Touch events decide whether a recording finishes, is cancelled (finger slid more
 * than 50 px above the view) or is too short when the finger lifts. Playback uses AudioPlayer plus
 * a ticker thread that posts countdown updates. mCurState, elapsedSeconds and the recording,
 * released and touchCancelled flags are shared between the UI thread, the timer thread and the
 * ticker thread.
 */
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.social.audiorecorder.R;
import com.nd.android.social.audiorecorder.core.AudioPlayer;
import com.nd.android.social.audiorecorder.core.AudioRecorder;
import com.nd.android.social.audiorecorder.core.storage.AudioStorage;
import com.nd.android.social.audiorecorder.core.util.ToastUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements RecordCallback so the recorder's onStart and onError land here; the constructor
 * registers this instance with the recorder.
 */
public class RecorderButton extends RoundProgressButton implements AudioRecorder.RecordCallback {
    private static final String TAG = "RecorderButton";

    /**
     * UI更新消息定义
     */
    private static final int MSG_UPDATE_PLAYBACK_PROGRESS = 0X110;
    /**
     * These messages are handled by uiHandler; MSG_RECORD_START is also removed on ACTION_UP, so a
     * release before it is delivered starts no timer.
     */
    private static final int MSG_RECORD_START = 0X112;
    private static final int MSG_INVISIBLE = 0X113;
    private static final int MSG_UPDATE_RECORD_WEIGHT = 0X114;
    private static final int MSG_RESET = 0X115;
    /**
     * 这几个状态的定义
     */
    private static final int STATE_NORMAL = 0;
    /**
     * Values held in mCurState; setState runs side effects only when the value actually changes.
     */
    private static final int STATE_RECORDING = 1;
    private static final int STATE_WANT_TO_CANCEL = 2;
    private static final int STATE_WAIT_FOR_PLAY = 3;
    private static final int STATE_PLAYING = 4;
    /**
     * 按钮背景的定义
     */
    private static final int BG_VOICE_NORMAL = 11;
    /**
     * Background codes form a separate range from the states and are only interpreted by
     * setBackgroundForState.
     */
    private static final int BG_VOICE_PRESSED = 12;
    private static final int BG_PLAY_NORMAL = 13;
    private static final int BG_PLAY_PRESSED = 14;
    private static final int BG_STOP_NORMAL = 15;
    private static final int BG_STOP_PRESSED = 16;

    /**
     * 手指已经抬起
     */
    private boolean released;

    /**
     * 已经开始录音
     */
    private boolean recording = false;

    /**
     * 是否已通过长按开始录音
     */
    private boolean longPressed = false;

    /**
     * 说话时间间隔
     */
    private int elapsedSeconds;

    /**
     * 回放时间
     */
    private int playedSeconds;

    /**
     * 录音时间
     */
    private int recordedSeconds;

    /**
     * May be null; every call on it is guarded.
     */
    private RecordStateObserver recordStateObserver;


    /**
     * 当前状态
     */
    private int mCurState = STATE_NORMAL;

    /**
     * 录音出错后忽略本次触摸
     */
    private boolean touchCancelled;

    private FingerSlideListener fingerSlideListener;

    /**
     * Obtained from AudioRecorder.getInstance with the app's audio directory.
     */
    private AudioRecorder recorder;

    /**
     * Null from the start of a recording until finishRecording copies the recorder's output path;
     * playRecording plays whatever this holds.
     */
    private String recordPath;

    /**
     * Limit in seconds, compared for equality with elapsedSeconds on each tick to trigger the
     * auto-stop.
     */
    private int maxAudioDuration = 300;

    /**
     * Ring maximum used while recording, applied in the constructor and in resetState; 300 * 1000
     * = 300000 by default.
     */
    private int maxDurationMs = maxAudioDuration * 1000;

    /**
     * Set when the limit ends the recording; the next ACTION_UP only clears it, so lifting the
     * finger then does not start playback.
     */
    private boolean autoStopped;

    private AudioPlayer player;

    /**
     * onSlideStart fires on press in the normal state, onSlideOutside while recording as the
     * finger crosses the cancel line, and onSlideEnd when the gesture resolves.
     */
    public interface FingerSlideListener {

        void onSlideStart();

        void onSlideOutside(boolean outside);

        void onSlideEnd();
    }

    public RecorderButton(Context context) {
        this(context, null);
    }

    public RecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        String recorderDir = AudioStorage.getAudioDir(context).getAbsolutePath();
        Log.d(TAG, "recorderDir: " + recorderDir);
        recorder = AudioRecorder.getInstance(recorderDir);
        recorder.setCallback(this);
        // Recording starts only from the normal state and only if no recorder error cancelled this
        // touch; returning false leaves the long click unconsumed.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCurState == STATE_NORMAL && !touchCancelled) {
                    setState(STATE_RECORDING);
                    startRecording();
                }
                return false;
            }
        });
        player = AudioPlayer.getInstance();
        // When playback ends, the button returns to the play look with an empty ring, and the
        // observer gets the full recorded length in seconds.
        player.setListener(new AudioPlayer.PlayFinishListener() {
            @Override
            public void onFinished(String filePath) {
                setState(STATE_WAIT_FOR_PLAY);
                setProgress(0);
                if (recordStateObserver != null) {
                    recordStateObserver.onPlaybackComplete(recordedSeconds);
                }
            }
        });
        setMax(maxDurationMs);
    }

    /**
     * Values of zero or less are logged and ignored, keeping the previous limit.
     */
    public void setMaxAudioDuration(int sec) {
        if (sec <= 0) {
            Log.w(TAG, "sec must be bigger than 0");
            return;
        }
        this.maxAudioDuration = sec;
        this.maxDurationMs = sec;
    }

    public int getMaxAudioDuration() {
        return this.maxAudioDuration;
    }

    public void setRecordStateObserver(RecordStateObserver recordStateObserver) {
        this.recordStateObserver = recordStateObserver;
    }

    /**
     * Called from setState(STATE_PLAYING); the ring max becomes the clip length in seconds, so a 7
     * s clip advances 1/7 of the ring per tick. With 0 recorded seconds no ticker runs, and
     * setMax, which rejects 0, is never called.
     */
    private void startPlayback() {
        playedSeconds = 0;
        if (recordedSeconds > 0) {
            setMax(recordedSeconds);
            // Assigning a new thread makes any earlier ticker see it is no longer current and exit
            // its loop.
            tickerThread = new Thread(progressTicker);
            tickerThread.start();
        }
    }

    /**
     * Volatile so ticker threads see a replacement made on the UI thread.
     */
    private volatile Thread tickerThread;

    /**
     * Posts first and then sleeps, so for a 3 s clip the messages carry played 0, 1, 2, 3
     * (countdown 3..0); later ones exceed recordedSeconds and are ignored by the handler. The loop
     * stops once the state leaves STATE_PLAYING or a newer ticker replaces this one.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            while (mCurState == STATE_PLAYING && Thread.currentThread() == tickerThread) {
                uiHandler.sendEmptyMessage(MSG_UPDATE_PLAYBACK_PROGRESS);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A replaced ticker must not bump the counter that the new playback reset to 0.
                if (Thread.currentThread() == tickerThread) {
                    playedSeconds++;
                }
            }
        }
    };


    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so timer and
     * ticker work is funnelled back onto that thread here.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PLAYBACK_PROGRESS: {
                    // The upper bound keeps the countdown from going negative.
                    if (mCurState == STATE_PLAYING && playedSeconds <= recordedSeconds) {
                        if (recordStateObserver != null) {
                            recordStateObserver.onCountdown(recordedSeconds - playedSeconds);
                        }
                        setProgress(playedSeconds);
                    }
                    break;
                }
                case MSG_RECORD_START: {
                    // Each start creates a new Timer; RecordTimerTask's constructor sets
                    // elapsedSeconds to -1 before the first run at delay 0.
                    recording = true;
                    Timer timer = new Timer();
                    timer.schedule(new RecordTimerTask(), 0, 1000);
                    break;
                }
                case MSG_UPDATE_RECORD_WEIGHT: {
                    // Counts only while a recording state is active and the finger is down. The
                    // first tick turns -1 into 0, so the value is whole seconds since the start.
                    if (mCurState != STATE_NORMAL && !released) {
                        elapsedSeconds = elapsedSeconds + 1;
                        if (recordStateObserver != null) {
                            recordStateObserver.onProgress(elapsedSeconds);
                        }
                    }
                    // With the default 300, this fires on the tick about 300 s after the start.
                    // resetState clears the recording flags and the ring before finishRecording
                    // copies elapsedSeconds.
                    if (maxAudioDuration == elapsedSeconds) {
                        autoStopped = true;
                        resetState();
                        finishRecording();
                        setBackgroundForState(BG_PLAY_NORMAL);
                        notifySlideEnd();
                    }
                    break;
                }
                case MSG_INVISIBLE: {
                    ToastUtil.showToast(getContext(), R.string.audio_recorder_too_short);
                    break;
                }
                case MSG_RESET:
                    // Posted by the timer task when the recorder's output file is missing at
                    // startup.
                    cancelRecording(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        // If the finger already lifted before the recorder reported a start, no timer is started.
        touchCancelled = false;
        if(!released){
            uiHandler.sendEmptyMessage(MSG_RECORD_START);
        }
    }

    @Override
    public void onError() {
        // Makes the pending ACTION_UP do nothing and blocks the long click until the next
        // ACTION_DOWN clears the flag.
        touchCancelled = true;
        cancelRecording(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int posX = (int) event.getX();
        int posY = (int) event.getY();
        // Every branch ends in super.onTouchEvent, so View's own click and long-click detection
        // still sees each event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchCancelled = false;
                released = false;
                // Pressing only prepares; actual recording begins later through the long-click
                // listener.
                if (mCurState == STATE_NORMAL) {
                    setBackgroundForState(BG_VOICE_PRESSED);
                    notifySlideStart();
                    if(recordStateObserver != null){
                        recordStateObserver.onRecordPrepare();
                    }
                } else if (mCurState == STATE_WAIT_FOR_PLAY) {
                    setBackgroundForState(BG_PLAY_PRESSED);
                } else if (mCurState == STATE_PLAYING) {
                    setBackgroundForState(BG_STOP_PRESSED);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                released = true;
                uiHandler.removeMessages(MSG_RECORD_START);
                if (touchCancelled) {
                    break;
                }
                // Recording was already finished by the timer; this release just clears the flag.
                if (autoStopped) {
                    autoStopped = false;
                    return super.onTouchEvent(event);
                }
                // Releasing outside the bounds leaves the state unchanged; ACTION_MOVE has already
                // restored the unpressed look.
                if (mCurState == STATE_WAIT_FOR_PLAY) {
                    // 播放录音
                    if (!isOutside(posX, posY)) {
                        playRecording();
                    }
                    return super.onTouchEvent(event);
                } else if (mCurState == STATE_PLAYING) {
                    // 停止播放
                    if (!isOutside(posX, posY)) {
                        player.stop();
                        resetProgress();
                        setState(STATE_WAIT_FOR_PLAY);
                    }
                    return super.onTouchEvent(event);
                }
                // A tap without a long press. setState(STATE_NORMAL) is a no-op here because the
                // state is already normal, hence the explicit background, slide-end and abort
                // calls.
                if (!longPressed && mCurState == STATE_NORMAL) {
                    resetState();
                    setState(STATE_NORMAL);
                    setBackgroundForState(BG_VOICE_NORMAL);
                    notifySlideEnd();
                    if (recordStateObserver != null) {
                        recordStateObserver.onRecordAbort();
                    }
                    return super.onTouchEvent(event);
                }
                // A result needs the timer running and at least one counted second; elapsedSeconds
                // is 0 on the first tick, so a release within about a second takes the too-short
                // branch.
                if (recording && elapsedSeconds >= 1) {
                    if (mCurState == STATE_RECORDING) {
                        // 完成录音
                        finishRecording();
                    } else if (mCurState == STATE_WANT_TO_CANCEL) {
                        // 取消录音
                        recorder.cancel();
                        setState(STATE_NORMAL);
                    }
                } else {
                    // 录音失败
                    recorder.cancel();
                    setState(STATE_NORMAL);
                    setBackgroundForState(BG_VOICE_NORMAL);
                    notifySlideEnd();
                    uiHandler.sendEmptyMessage(MSG_INVISIBLE);
                    if (recordStateObserver != null) {
                        recordStateObserver.onRecordAbort();
                    }
                }
                // Clears the recording flags and restores the ring maximum for the next recording,
                // whatever the outcome above.
                resetState();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // These two states have no side effects in setState, so sliding back and forth
                // only switches which outcome the release will take.
                if (recording) {
                    Log.e(TAG, "action move: recording");
                    if (isSlidingUp(posX, posY)) {
                        notifySlideOutside(true);
                        setState(STATE_WANT_TO_CANCEL);
                    } else {
                        notifySlideOutside(false);
                        setState(STATE_RECORDING);
                    }
                } else {
                    Log.e(TAG, "action move: not   recording");
                    // Outside recording, moving only toggles the pressed look depending on whether
                    // the finger is still within the bounds.
                    if (mCurState == STATE_WAIT_FOR_PLAY) {
                        setBackgroundForState(isOutside(posX, posY) ? BG_PLAY_NORMAL : BG_PLAY_PRESSED);
                    } else if (mCurState == STATE_PLAYING) {
                        setBackgroundForState(isOutside(posX, posY) ? BG_STOP_NORMAL : BG_STOP_PRESSED);
                    }
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        // Tells ACTION_UP that this gesture was a long press; the old path is cleared so a
        // previous clip cannot be played.
        longPressed = true;
        recordPath = null;
        recorder.start();
    }

    private void playRecording() {
        // If the player refuses the path, the state stays STATE_WAIT_FOR_PLAY. Note that the
        // observer's onRecordStart is invoked here, when playback begins.
        boolean played = player.play(recordPath);
        if (played) {
            if(recordStateObserver != null){
                recordStateObserver.onRecordStart();
            }
            setState(STATE_PLAYING);
        }
    }

    private void finishRecording() {
        // The state is set before the recorder stops, and the path is read after stop. The
        // duration passed on is in ms, for example 12 s gives 12000.
        recordedSeconds = elapsedSeconds;
        setState(STATE_WAIT_FOR_PLAY);
        recorder.stop();
        recordPath = recorder.getOutputPath();
        if (recordStateObserver != null) {
            Log.e(TAG,"record path: "+recorder.getOutputPath());
            recordStateObserver.onProgress(recordedSeconds);
            recordStateObserver.onRecordFinished(recorder.getOutputPath(), (elapsedSeconds) * 1000);
        }
    }

    private void resetState() {
        // Leaves mCurState alone; callers set the state separately.
        recording = false;
        longPressed = false;
        playedSeconds = 0;
        setMax(maxDurationMs);
        setProgress(0);
    }

    private void resetProgress() {
        // Used when the user stops playback; the observer gets the full recorded length.
        if (recordStateObserver != null) {
            recordStateObserver.onPlaybackStop(recordedSeconds);
        }
        playedSeconds = 0;
        setProgress(0);
    }

    private boolean isSlidingUp(int x, int y) {
        // View-local coordinates: only a finger more than 50 px above the top edge counts, and x
        // is ignored.
        return y < -50;
    }

    private boolean isOutside(int x, int y) {
        // Edges count as inside.
        return x < 0 || x > getWidth() || y < 0 || y > getHeight();
    }

    /**
     * 设置当前的状态
     *
     * @param state
     */
    private void setState(int state) {
        // Side effects run only on an actual change. Entering STATE_NORMAL clears both second
        // counters and reports onRecordAbort. STATE_PLAYING is stored before startPlayback,
        // because the ticker loop checks it.
        if (mCurState != state) {
            mCurState = state;
            switch (mCurState) {
                case STATE_NORMAL:
                    // 已经正常
                    setBackgroundForState(BG_VOICE_NORMAL);
                    notifySlideEnd();
                    elapsedSeconds = 0;
                    recordedSeconds = 0;
                    if (recordStateObserver != null) {
                        recordStateObserver.onRecordAbort();
                    }
                    break;
                case STATE_WANT_TO_CANCEL:
                    break;
                case STATE_RECORDING:
                    break;
                case STATE_WAIT_FOR_PLAY:
                    // 录音完成
                    Log.d(TAG, "state record suc: ");
                    setBackgroundForState(BG_PLAY_NORMAL);
                    notifySlideEnd();
                    break;
                case STATE_PLAYING:
                    // 正在播放中
                    Log.d(TAG, "state record playing: ");
                    setBackgroundForState(BG_STOP_NORMAL);
                    startPlayback();
                    break;
            }
        }
    }

    /**
     * Runs on the Timer's background thread, so anything touching the view goes through uiHandler.
     */
    class RecordTimerTask extends TimerTask {
        public RecordTimerTask() {
            elapsedSeconds = -1;
        }

        @Override
        public void run() {
            if (!recording) {
                // cancel stops future runs, but the rest of this run still executes.
                cancel();
            }
            // On the first run, a non-empty output path whose file does not exist counts as a
            // failed start. The release is then ignored, the reset happens on the UI thread, and
            // later runs cancel the timer.
            if (elapsedSeconds == -1 && !TextUtils.isEmpty(recorder.getOutputPath()) && !new File(recorder.getOutputPath()).exists()) {
                touchCancelled = true;
                uiHandler.sendEmptyMessage(MSG_RESET);
                recording = false;
            } else if (mCurState != STATE_NORMAL || 300000 == elapsedSeconds) {
                uiHandler.sendEmptyMessage(MSG_UPDATE_RECORD_WEIGHT);
            }
        }
    }

    private void setBackgroundForState(int state) {
        // Codes that match no case leave the background as it is.
        switch (state) {
            case BG_VOICE_NORMAL: {
                setBackgroundResource(R.drawable.social_publish_button_voice_normal);
                break;
            }
            case BG_VOICE_PRESSED: {
                setBackgroundResource(R.drawable.social_publish_button_voice_pressed);
                break;
            }
            case BG_PLAY_NORMAL: {
                setBackgroundResource(R.drawable.social_publish_button_play_normal);
                break;
            }
            case BG_PLAY_PRESSED: {
                setBackgroundResource(R.drawable.social_publish_button_play_pressed);
                break;
            }
            case BG_STOP_NORMAL: {
                setBackgroundResource(R.drawable.social_publish_button_stop_normal);
                break;
            }
            case BG_STOP_PRESSED: {
                setBackgroundResource(R.drawable.social_publish_button_stop_pressed);
                break;
            }
        }
    }

    /**
     * 取消并重置控件状态
     */
    private void cancelRecording(boolean showToast) {
        // Both callers pass true, showing the permission-denied toast. The background and
        // slide-end calls are explicit because setState skips its side effects when the state is
        // already normal.
        recorder.cancel();
        resetState();
        setState(STATE_NORMAL);
        setBackgroundForState(BG_VOICE_NORMAL);
        notifySlideEnd();
        if (recordStateObserver != null) {
            recordStateObserver.onRecordReset();
        }
        if (showToast) {
            ToastUtil.showToast(getContext(), R.string.audio_recorder_permission_denied);
        }
    }

    private void notifySlideStart() {
        if (fingerSlideListener != null) {
            fingerSlideListener.onSlideStart();
        }
    }

    private void notifySlideOutside(boolean outside) {
        if (fingerSlideListener != null) {
            fingerSlideListener.onSlideOutside(outside);
        }
    }

    private void notifySlideEnd() {
        if (fingerSlideListener != null) {
            fingerSlideListener.onSlideEnd();
        }
    }

    /**
     * 录音与回放状态回调
     */
    public interface RecordStateObserver {

        /**
         * Invoked by playRecording when playback starts.
         */
        void onRecordStart();

        /**
         * Duration in milliseconds, elapsed seconds times 1000.
         */
        void onRecordFinished(String savePath, int duration);

        /**
         * Elapsed recording time in whole seconds.
         */
        void onProgress(int duration);

        void onRecordPrepare();

        /**
         * Seconds of playback left.
         */
        void onCountdown(int remain);

        void onRecordAbort();

        void onPlaybackComplete(int duration);

        /**
         * Called after a recording is cancelled through cancelRecording.
         */
        void onRecordReset();

        /**
         * Called when the user taps to stop playback, with the clip length in seconds.
         */
        void onPlaybackStop(int duration);
    }

    public void setOnFingerSlideListener(FingerSlideListener l) {
        this.fingerSlideListener = l;
    }
}
