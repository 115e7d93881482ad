/*
 * Overrides only the border and cursor colours; the white fill, stroke width, corner radius and
 * cursor width all come from DefaultChatBottomSkin.
 */
package com.nd.module_im.im.widget.chat_bottom.skin;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The birthday look: a warm pink border and cursor.
 */
public class BirthdayChatBottomSkin extends DefaultChatBottomSkin {

    public BirthdayChatBottomSkin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getBorderColor() {
        return 0xFFFFB4A0;
    }

    @Override
    protected int getCursorColor() {
        return 0xFFFF6F61;
    }
}
