/*
 * Rx filter predicate that passes a DisplayNameResult on only when its flag (first) is true;
 * ContactCache.getDisplayName2 uses it to drop failed lookups.
 */
package com.nd.im.contactscache;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class DisplayNameFlagSelector implements Func1<DisplayNameResult, Boolean> {
    final ContactCache cache;

    DisplayNameFlagSelector(ContactCache cache) {
        this.cache = cache;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(DisplayNameResult result) {
        return selectFlag(result);
    }

    public Boolean selectFlag(DisplayNameResult value) {
        return value.first;
    }
}
