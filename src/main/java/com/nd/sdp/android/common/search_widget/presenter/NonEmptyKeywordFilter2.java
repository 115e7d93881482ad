/*
 * An RxJava predicate over keyword strings, used to drop empty keywords before a search goes
 * ahead.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * Rejects both null and "" keywords. Anything of length 1 or more passes, including whitespace.
 */
class NonEmptyKeywordFilter2 implements Func1<String, Boolean> {
    final BaseSearchPresenter presenter;

    NonEmptyKeywordFilter2(BaseSearchPresenter presenter) {
        this.presenter = presenter;
        // The condition is always false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(String s) {
        return isKeywordNotEmpty(s);
    }

    public Boolean isKeywordNotEmpty(String keyword) {
        return !TextUtils.isEmpty(keyword);
    }
}
