/*
 * An AppCompatEditText that serves as the IInputView the emotion panel writes into. Text and
 * selection calls go to the widget, a requested selection is clamped to the text length, and
 * backspace is done by sending key events to the widget itself.
 */
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The message input the emotion panel writes into.
 */
public class EmotionAppcompatEditText extends AppCompatEditText implements IInputView {

    public EmotionAppcompatEditText(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmotionAppcompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmotionAppcompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setText(Spannable text) {
        // Implements the interface's Spannable overload by handing the text to TextView's
        // CharSequence setText.
        super.setText(text);
    }

    @Override
    public void setSelection(Pair<Integer, Integer> selection) {
        int length = length();
        // Both ends are capped at the text length: (5, 9) on a 6-character text becomes (5, 6).
        setSelection(Math.min(selection.first, length), Math.min(selection.second, length));
    }

    /** Deletes like the keyboard's delete key: the selection, or the character (emotion) before the cursor. */
    @Override
    public void onBackSpace() {
        // A down event followed by an up event makes one full key press, so the widget deletes the
        // selection or the character before the cursor as if the key were typed.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
