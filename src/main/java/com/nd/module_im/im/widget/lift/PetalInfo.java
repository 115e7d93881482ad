package com.nd.module_im.im.widget.lift;

/**
 * What a "lift" animation (petals over the chat) shows: the drawable and how many petals.
 */
public class PetalInfo {
    public final int drawableRes;
    public final int count;

    public PetalInfo(int drawableRes, int count) {
        this.drawableRes = drawableRes;
        this.count = count;
    }
}
