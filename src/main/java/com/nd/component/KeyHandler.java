package com.nd.component;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * 按键处理接口
 * 
 */
public interface KeyHandler {

    /**
     * 处理按键
     * 
     * @param activity
     *            宿主Activity
     */
    boolean handleKeyEvent(Activity activity, KeyEvent event);

}
