/*
 * Zip combiner for ContactCache.getDisplayNameResults that copies the zipped values, one per id
 * stream in ids order, into a new list of (id, result) pairs.
 */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.FuncN;

class PairListCollector implements FuncN<List<Pair<String, DisplayNameResult>>> {
    final ContactCache cache;

    PairListCollector(ContactCache cache) {
        this.cache = cache;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Pair<String, DisplayNameResult>> call(Object... args) {
        return toPairList(args);
    }

    @SuppressWarnings("unchecked")
    public List<Pair<String, DisplayNameResult>> toPairList(Object... values) {
        List<Pair<String, DisplayNameResult>> pairs = new ArrayList<>();

        for (Object value : values) {
            // The unchecked cast holds because every zipped stream was first mapped through
            // NamedResultMapper; the list order follows the order of args.
            pairs.add((Pair<String, DisplayNameResult>) value);
        }

        return pairs;
    }
}
