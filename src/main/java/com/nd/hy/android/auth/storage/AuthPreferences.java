/*
 * Adds nothing to its superclass: the super constructor opens the same named SharedPreferences
 * file, so both classes share all values.
 */
package com.nd.hy.android.auth.storage;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The other place of {@link com.nd.hy.android.auth.preferences.AuthPreferences} (same store).
 */
public class AuthPreferences extends com.nd.hy.android.auth.preferences.AuthPreferences {

    public AuthPreferences(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
