package com.nd.module_im.im.widget.lift;

import com.nd.sdp.imapp.fix.Hack;

/**
 * What a "lift" animation (petals over the chat) shows: the drawable and how many petals.
 */
public class PetalInfo {
    public final int drawableRes;
    public final int count;

    public PetalInfo(int drawableRes, int count) {
        this.drawableRes = drawableRes;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
