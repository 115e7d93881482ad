/*
 * Tags each display name text with the contact id fixed at construction, producing (id, text)
 * pairs; ContactCache.getDisplayNames builds one per id so merged, reordered results still match
 * their ids.
 */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NamedDisplayNameMapper implements Func1<CharSequence, Pair<String, CharSequence>> {
    final ContactCache cache;
    final String name;

    NamedDisplayNameMapper(ContactCache cache, String name) {
        this.cache = cache;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<String, CharSequence> call(CharSequence s) {
        return toNamedPair(s);
    }

    public Pair<String, CharSequence> toNamedPair(CharSequence value) {
        return new Pair<>(name, value);
    }
}
