/*
 * Limits text input to mMax characters: if an insertion would overflow, it keeps as much as fits
 * and uses the last kept slot for an ellipsis.
 */
package com.nd.sdp.commonfeatures.utils;

import android.text.InputFilter;
import android.text.Spanned;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 限制长度的输入过滤：超出 max 时截断并以“…”结尾
 */
public class LengthFilterWithEllipsis implements InputFilter {

    private static final String ELLIPSIS = "…";
    private final int mMax;

    public LengthFilterWithEllipsis(int max) {
        mMax = max;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is gone. For example, with max 10, dest
        // length 8 and a pure insert, keep is 2, so inserting "abcde" gives "a…".
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        if (keep <= 0) {
            return "";
        }
        return source.subSequence(start, start + keep - ELLIPSIS.length()) + ELLIPSIS;
    }
}
