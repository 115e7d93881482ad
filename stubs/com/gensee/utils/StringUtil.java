// Stand-in for the Gensee live SDK's StringUtil (vendor jar, not served by any registry): called members only.
package com.gensee.utils;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
