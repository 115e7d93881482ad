/*
 * Base FragmentActivity that adds each instance to ActivityTracker once onCreate has run and
 * removes it in onDestroy, so subclasses that override these methods must call super to stay
 * tracked.
 */
package com.nd.commonResource.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.sdp.imapp.fix.Hack;

import utils.ActivityTracker;

/**
 * 用来统一处理Activity跟随调用才能捕获事件
 */
public class BaseActivity extends FragmentActivity {

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
    }
}
