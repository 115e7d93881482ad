package com.nd.hy.android.hermes.assist.view.listener;

/**
 * Told the state (0 smallest to 3 largest) the user picks on a font size toggle.
 */
public interface OnFontSizeChangeListener {
    void onFontSizeChanged(int state);
}
