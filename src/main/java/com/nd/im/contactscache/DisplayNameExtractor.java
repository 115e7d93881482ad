/*
 * Maps a DisplayNameResult to its name text (second) and drops the flag;
 * DisplayNameResult.textExtractor() creates it for ContactCache's map steps.
 */
package com.nd.im.contactscache;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

final class DisplayNameExtractor implements Func1<DisplayNameResult, CharSequence> {

    DisplayNameExtractor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(DisplayNameResult result) {
        return extractText(result);
    }

    public CharSequence extractText(DisplayNameResult result) {
        return result.second;
    }
}
