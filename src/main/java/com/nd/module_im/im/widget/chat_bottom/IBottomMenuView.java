package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A menu bar that can stand in for the input bar (an official account's menu).
 */
public abstract class IBottomMenuView extends LinearLayout {

    public IBottomMenuView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The bar became visible. */
    public abstract void show();

    /** The bar was hidden; close anything it opened. */
    public abstract void hide();
}
