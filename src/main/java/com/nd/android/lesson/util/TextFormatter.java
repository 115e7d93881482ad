package com.nd.android.lesson.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Tidies text the user typed before it is sent: trims it and folds runs of blank lines into one.
 */
public final class TextFormatter {

    private TextFormatter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String format(String text) {
        if (text == null) {
            return "";
        }
        return text.trim().replaceAll("(\\r?\\n\\s*){2,}", "\n\n");
    }
}
