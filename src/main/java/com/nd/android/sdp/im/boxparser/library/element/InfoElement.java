package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Stands for column content the box cannot show; it takes no space.
 */
public class InfoElement extends View {

    public InfoElement(Context context) {
        super(context);
        setVisibility(GONE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
