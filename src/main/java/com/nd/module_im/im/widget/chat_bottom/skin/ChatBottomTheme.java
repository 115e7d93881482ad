package com.nd.module_im.im.widget.chat_bottom.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

/**
 * The look of the chat input box for one chat theme.
 */
public interface ChatBottomTheme {

    Drawable getInputBackground(Context context, EditText editText);

    /** Cursor of the input box; null keeps the default. */
    Drawable getCursorDrawable(Context context);
}
