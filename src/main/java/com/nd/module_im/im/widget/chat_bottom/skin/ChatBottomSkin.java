package com.nd.module_im.im.widget.chat_bottom.skin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The burn-after-reading look: a dark bar with a light grey input box, so the typed (dark) text reads.
 */
public class ChatBottomSkin extends DefaultChatBottomSkin {

    public ChatBottomSkin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getInputColor() {
        return 0xFFDDDDDD;
    }

    @Override
    protected int getBorderColor() {
        return 0xFF555555;
    }

    @Override
    protected int getCursorColor() {
        return 0xFFE0483E;
    }

    public Drawable getEditTextBackground(Context context, EditText editText) {
        return getInputBackground(context, editText);
    }

    /** Background of the whole input bar. */
    public Drawable getBottomStyle(Context context) {
        return new ColorDrawable(0xFF303030);
    }
}
