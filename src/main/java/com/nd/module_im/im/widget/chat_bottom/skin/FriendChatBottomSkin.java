package com.nd.module_im.im.widget.chat_bottom.skin;

/**
 * The close-friend look: a light blue border and cursor.
 */
public class FriendChatBottomSkin extends DefaultChatBottomSkin {

    @Override
    protected int getBorderColor() {
        return 0xFF9CCFFF;
    }

    @Override
    protected int getCursorColor() {
        return 0xFF2F8FEF;
    }
}
