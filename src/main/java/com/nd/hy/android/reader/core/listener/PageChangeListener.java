/*
 * Callbacks around a page switch: a boolean query before it and a notice after it.
 */
package com.nd.hy.android.reader.core.listener;

public interface PageChangeListener {
    /**
     * 页面切换前调用
     *
     */
    boolean onBeforePageChanged(int before, int after);

    /**
     * 页面切换后调用
     *
     */
    void onAfterPageChanged(int page);
}
