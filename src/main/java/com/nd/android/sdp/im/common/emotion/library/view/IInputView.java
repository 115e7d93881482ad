package com.nd.android.sdp.im.common.emotion.library.view;

import android.text.Spannable;
import android.util.Pair;

/**
 * The text input the emotion panel writes into.
 */
public interface IInputView {
    int getSelectionStart();

    int getSelectionEnd();

    Spannable getText();

    void setText(Spannable text);

    float getTextSize();

    void setSelection(Pair<Integer, Integer> selection);

    void onBackSpace();
}
