/*
 * Maps a contact-cache display name result for a PersonItem into formatted text through the item's
 * resolveDisplayName, and may cache the raw name on the item.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PersonNameFunc implements Func1<DisplayNameResult, CharSequence> {

    final PersonItem item;
    final Context context;

    PersonNameFunc(PersonItem item, Context context) {
        this.item = item;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(DisplayNameResult displayNameResult) {
        return toCharSequence(displayNameResult);
    }

    public CharSequence toCharSequence(DisplayNameResult displayNameResult) {
        // When the result's first flag is set, the name is stored in item.displayName, so the next
        // loadDisplayName skips the cache; the second value is formatted in either case.
        if (displayNameResult.first) {
            item.displayName = displayNameResult.second.toString();
        }
        return item.resolveDisplayName(context, displayNameResult.second.toString());
    }
}
