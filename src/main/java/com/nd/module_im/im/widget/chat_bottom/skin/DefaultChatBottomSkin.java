/*
 * Builds the input box's drawables in code: a rounded, stroked GradientDrawable for the background
 * and a thin filled one for the cursor. Colours come from three protected getters, so subclasses
 * change the look by overriding only those.
 */
package com.nd.module_im.im.widget.chat_bottom.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The normal input box: white with a grey underline-like border.
 */
public class DefaultChatBottomSkin implements ChatBottomTheme {

    public DefaultChatBottomSkin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected int getInputColor() {
        return Color.WHITE;
    }

    protected int getBorderColor() {
        return 0xFFDDDDDD;
    }

    protected int getCursorColor() {
        return 0xFF38ADFF;
    }

    @Override
    public Drawable getInputBackground(Context context, EditText editText) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getInputColor());
        // The stroke is one density unit truncated to pixels, but at least 1px; e.g. density 2.75
        // gives 2px, and density 0.75 truncates to 0 and is raised to 1.
        drawable.setStroke(Math.max(1, (int) context.getResources().getDisplayMetrics().density), getBorderColor());
        drawable.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    @Override
    public Drawable getCursorDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getCursorColor());
        // The width is 2dp truncated to pixels, never below 2px. A height of -1 gives no intrinsic
        // height, so the drawable takes the height of its bounds.
        drawable.setSize(Math.max(2, (int) (2 * context.getResources().getDisplayMetrics().density)), -1);
        return drawable;
    }
}
