/*
 * Null-tolerant checks for empty text and for equal text.
 */
package com.nd.ent;

public class TextUtil {

    public static boolean isEmpty(CharSequence input) {
        return input == null || input.length() == 0;
    }

    public static boolean equalsText(CharSequence a, CharSequence b) {
        boolean retVal;
        if (a == null) {
            retVal = b == null;
        } else {
            // Uses equals, so a String and a StringBuilder holding the same characters are not
            // equal.
            retVal = b != null && a.equals(b);
        }
        return retVal;
    }
}
