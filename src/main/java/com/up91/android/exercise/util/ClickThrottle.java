/*
 * Decides whether a click came too soon after the last accepted one, which is tracked in a static
 * field shared by all callers.
 */
package com.up91.android.exercise.util;

public class ClickThrottle {

    private static long lastClickTime;

    /**
     * 消除双击事件
     */
    public static boolean isFastClick() {
        //设置延迟时间300毫秒
        final long DELAY_TIME = 300;

        long now = System.currentTimeMillis();
        long clicked = now - lastClickTime;
        // A click is fast only if 0 < gap < 300 ms. With a click accepted at 1000, one at 1200 is
        // fast and does not move the mark, so a click at 1350 (gap 350) is accepted.
        boolean isFastClick = DELAY_TIME > clicked && 0 < clicked;
        if (!isFastClick) {
            lastClickTime = now;
        }
        return isFastClick;
    }

}
