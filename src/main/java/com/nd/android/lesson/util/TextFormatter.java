package com.nd.android.lesson.util;

/**
 * Tidies text the user typed before it is sent: trims it and folds runs of blank lines into one.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static String format(String text) {
        if (text == null) {
            return "";
        }
        return text.trim().replaceAll("(\\r?\\n\\s*){2,}", "\n\n");
    }
}
