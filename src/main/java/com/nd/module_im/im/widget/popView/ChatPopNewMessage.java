package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The "n new messages" pop-up shown while the list is scrolled away from the bottom.
 */
public class ChatPopNewMessage extends TextView {

    private int count;

    public ChatPopNewMessage(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatPopNewMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public void increaseCount() {
        count++;
        updateText();
    }

    /** Shows the pop-up with a fresh count of one. */
    public void show() {
        count = Math.max(count, 1);
        updateText();
        setVisibility(VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            count = 0;
        }
    }

    private void updateText() {
        setText(getContext().getString(com.nd.module_im.R.string.im_chat_new_message_count, count));
    }
}
