package com.nd.hy.android.hermes.assist.listener;

import com.nd.hy.android.hermes.assist.view.widget.WheelView;

/**
 * Told each time a wheel's current item changes.
 */
public interface OnWheelChangeListener {
    void onChanged(WheelView view, int oldValue, int newValue);
}
