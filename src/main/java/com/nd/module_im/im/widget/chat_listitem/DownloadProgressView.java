/*
 * A TextView whose text is always the downloading tip, set once in the constructor; the owning
 * file bubble shows and hides it.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The "downloading" tip of a file bubble, shown only while its file downloads.
 */
public class DownloadProgressView extends TextView {

    public DownloadProgressView(Context context) {
        // Chains to the two-argument constructor so the tip text is set however the view is
        // created.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.im_chat_file_downloading);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showTip() {
        setVisibility(VISIBLE);
    }

    public void hideTip() {
        // GONE rather than INVISIBLE, so the hidden tip takes no space in the bubble.
        setVisibility(GONE);
    }
}
