/*
 * Helpers that wrap a context in a ContextThemeWrapper for a given theme, one of them with the
 * stored font style layered on top, and that walk ContextWrapper base contexts down to the
 * Activity beneath them. A null context is rejected with IllegalArgumentException.
 */
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.nd.sdp.imapp.fix.Hack;

public class StyleUtils {
    public StyleUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回应用了主题及字体样式的 LayoutInflater
     */
    public static LayoutInflater getThemeInflater(@NonNull Context context, @StyleRes int themeId) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        Context themeCtx = new ContextThemeWrapper(context, themeId);
        // The font style is applied after the theme with force set to true, so its attributes win
        // over the theme's; getThemeContext skips this step and returns a wrapper with the theme
        // alone.
        themeCtx.getTheme().applyStyle(FontPref.getFontStyle(), true);
        return LayoutInflater.from(themeCtx);
    }

    public static Context getThemeContext(@NonNull Context context, @StyleRes int themeId) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        return new ContextThemeWrapper(context, themeId);
    }

    /**
     * 从 ContextWrapper 中逐层取出 Activity
     */
    public static Activity contextThemeWrapperToActivity(@NonNull Context context) {
        Activity activity;
        // Recurses through getBaseContext until an Activity is found; a chain that reaches a
        // context that is neither an Activity nor a ContextWrapper throws
        // IllegalArgumentException.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            if (context instanceof ContextWrapper) {
                activity = contextThemeWrapperToActivity(((ContextWrapper)context).getBaseContext());
            } else {
                throw new IllegalArgumentException();
            }
        }

        return activity;
    }
}
