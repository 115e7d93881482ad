package com.nd.android.skin.inflater;

import android.content.Context;
import android.view.MenuInflater;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Menu inflater that inflates with the themed skin context, so menu items take the skin theme.
 */
public class SkinMenuInflater extends MenuInflater {

    public SkinMenuInflater(Context context, SkinContext skinContext) {
        super(skinContext != null && skinContext.getContext() != null ? skinContext.getContext() : context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
