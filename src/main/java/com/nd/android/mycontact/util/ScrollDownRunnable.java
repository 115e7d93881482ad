/*
 * Scrolls the owning AvatarBar's scrollView fully to its right edge when run. The owner is fixed
 * at construction.
 */
package com.nd.android.mycontact.util;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ScrollDownRunnable implements Runnable {
    ScrollDownRunnable(AvatarBar owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void run() {
        // fullScroll jumps straight to the right end rather than moving by one page.
        owner.scrollView.fullScroll(View.FOCUS_RIGHT);
    }

    final AvatarBar owner;
}
