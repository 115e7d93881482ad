/*
 * Keeps the default skin's white fill and shapes, and swaps only the border and cursor colours
 * that getInputBackground and getCursorDrawable read.
 */
package com.nd.module_im.im.widget.chat_bottom.skin;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The close-friend look: a light blue border and cursor.
 */
public class FriendChatBottomSkin extends DefaultChatBottomSkin {

    public FriendChatBottomSkin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getBorderColor() {
        return 0xFF9CCFFF;
    }

    @Override
    protected int getCursorColor() {
        return 0xFF2F8FEF;
    }
}
