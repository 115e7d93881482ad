/*
 * Turns incoming Rx items into changes on the bottom layout. Each item is a Pair of a code and a
 * string: code 1 adds a widget for the string, code 2 removes it, and any other code is ignored.
 */
package com.nd.module_im.group.widget;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class BottomLayoutSubscriber extends Subscriber {
    final SelGroupsBottomLayout layout;

    BottomLayoutSubscriber(SelGroupsBottomLayout layout) {
        super();
        this.layout = layout;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted() {

    }

    public void onError(Throwable throwable) {

    }

    /**
     * Each item must be a Pair whose first value is an Integer; any other item fails the cast with
     * a ClassCastException.
     */
    public void onNext(Object o) {
        //noinspection unchecked
        handleEvent((Pair<Integer, String>) o);
    }

    public void handleEvent(Pair<Integer, String> pair) {
        switch (pair.first) {
            case 1:
                layout.addWidget(pair.second);
                break;
            case 2:
                layout.removeWidget(pair.second);
                break;
        }
    }

}
