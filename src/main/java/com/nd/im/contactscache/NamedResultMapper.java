/*
 * Pairs each DisplayNameResult, flag included, with the contact id fixed at construction;
 * ContactCache.getDisplayNameResults creates one per id before zipping, so each element of the
 * zipped list carries its id.
 */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NamedResultMapper implements Func1<DisplayNameResult, Pair<String, DisplayNameResult>> {
    final ContactCache cache;
    final String name;

    NamedResultMapper(ContactCache cache, String name) {
        this.cache = cache;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<String, DisplayNameResult> call(DisplayNameResult result) {
        return toNamedResultPair(result);
    }

    public Pair<String, DisplayNameResult> toNamedResultPair(DisplayNameResult value) {
        return new Pair<>(name, value);
    }
}
