/*
 * Listens for Pair items of a code and a string and redraws the search layout's list through its
 * adapter for codes 1 and 2, ignoring every other code.
 */
package com.nd.module_im.group.widget;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SearchLayoutSubscriber extends Subscriber {
    final SelGroupsSearchLayout layout;

    SearchLayoutSubscriber(SelGroupsSearchLayout layout) {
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

    public void onNext(Object o) {
        //noinspection unchecked
        handleEvent((Pair<Integer, String>) o);
    }

    /**
     * Codes 1 and 2 share one branch because each only needs the whole adapter redrawn;
     * pair.second is never read here.
     */
    public void handleEvent(Pair<Integer, String> pair) {
        switch (pair.first) {
            case 1:
            case 2:
                layout.adapter.notifyDataSetChanged();
                break;
        }
    }
}
