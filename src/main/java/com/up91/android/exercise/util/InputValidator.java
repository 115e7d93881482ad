/*
 * Static checks on text the user typed; each returns false on null rather than throwing.
 */
package com.up91.android.exercise.util;

import com.nd.sdp.imapp.fix.Hack;
import java.util.regex.Pattern;

/**
 * Checks of user input.
 */
public class InputValidator {

    /**
     * Matches exactly 11 digits with a leading 1 and nothing else, so spaces, dashes or a country
     * prefix make the check fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public InputValidator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null, empty and whitespace-only text all count as blank. trim strips only characters up to
     * the space character, so some Unicode spaces count as text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isValidPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
