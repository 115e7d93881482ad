/*
 * Counts elapsed milliseconds in whole-second steps on a Handler. start posts a delayed message,
 * each delivery adds 1000 and posts the next, and stop removes the pending message to end the
 * chain.
 */
package com.up91.android.exercise.util;

import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

public class ElapsedTimer {

    private long elapsedTime;

    /**
     * Every message uses this id of 0, and handleMessage ignores any other id.
     */
    private int what = 0;

    /**
     * Constructing the timer also creates its Handler field, which binds to the constructing
     * thread's Looper, so build it on a thread that has one, such as the main thread.
     */
    public ElapsedTimer(long elapsedTime) {
        this.elapsedTime = elapsedTime;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 构造Handler
    private Handler handler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            //消息ID不匹配则消息丢弃
            if(what != msg.what) {
                return;
            }
            // Example: a timer built with 5000 returns 8000 from getElapsedTime after three ticks.
            elapsedTime += 1000;
            handler.sendEmptyMessageDelayed(what, 1000);
        }
    };

    //停止计时
    public void stop() {
        if(handler != null) {
            handler.removeMessages(what);
        }
    }

    //开始计时
    public void start() {
        handler.sendEmptyMessageDelayed(what, 1000);
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

}
