package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * A clock of an exercise, in seconds: counting down from a time (a race's time left) or counting
 * up (time used). It can be paused, and tells a listener when a count down runs out.
 */
public class TimerView extends TextView {

    public enum TimerState {
        COUNT_DOWN_MODE, TIME_MODE;

        TimerState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public interface OnTimeOutListener {
        void onTimeOut();
    }

    private TimerState timeMode = TimerState.COUNT_DOWN_MODE;
    private long baseMillis;
    private long totalMillis;
    private long startedAt;
    private boolean running;
    private OnTimeOutListener onTimeOutListener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            showTime();
            if (timeMode == TimerState.COUNT_DOWN_MODE && currentMillis() <= 0) {
                pause(); // run out: no time left, so getCurTime gives the whole time as used
                if (onTimeOutListener != null) {
                    onTimeOutListener.onTimeOut();
                }
                return;
            }
            postDelayed(this, 1000);
        }
    };

    public TimerView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTimeMode(TimerState mode) {
        this.timeMode = mode;
    }

    public void setOnTimeOutListener(OnTimeOutListener listener) {
        this.onTimeOutListener = listener;
    }

    /**
     * Starts from the given ms: the time left when counting down, the time already used when
     * counting up.
     */
    public void start(long millis) {
        baseMillis = millis;
        startedAt = SystemClock.elapsedRealtime();
        running = true;
        removeCallbacks(ticker);
        post(ticker);
    }

    public void pause() {
        if (running) {
            baseMillis = currentMillis();
            running = false;
            removeCallbacks(ticker);
        }
    }

    public void stop() {
        pause();
    }

    public void cancel() {
        running = false;
        removeCallbacks(ticker);
    }

    private long currentMillis() {
        long passed = running ? SystemClock.elapsedRealtime() - startedAt : 0;
        return timeMode == TimerState.COUNT_DOWN_MODE ? Math.max(0, baseMillis - passed) : baseMillis + passed;
    }

    /** The whole time of a count down (started from what is left of it): getCurTime counts the time used from it. */
    public void setTotalTime(long millis) {
        totalMillis = millis;
    }

    /** The seconds used: counted up, or, counting down, the whole time less the time left. */
    public int getCurTime() {
        return (int) ((timeMode == TimerState.COUNT_DOWN_MODE ? totalMillis - currentMillis() : currentMillis()) / 1000);
    }

    /** The seconds left (counting down) or used (counting up). */
    public long getCountDownTime() {
        return currentMillis() / 1000;
    }

    private void showTime() {
        long seconds = currentMillis() / 1000;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(ticker);
    }
}
