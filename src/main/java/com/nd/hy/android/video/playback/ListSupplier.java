/*
 * Deferred source for selectFromList: each subscription emits the captured video list once through
 * emitList, so its entries are only examined when later steps run.
 */
package com.nd.hy.android.video.playback;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func0;

final class ListSupplier implements Func0 {

    private final List list;

    private ListSupplier(List list) {
        this.list = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func0 create(List list) {
        return new ListSupplier(list);
    }

    @Override
    public Object call() {
        return VideoSourceSelector.emitList(list);
    }
}
