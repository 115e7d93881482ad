package com.nd.hy.android.hermes.assist.view.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Day/night look of the app. The screens name their colours and drawables by theme attributes;
 * this resolves an attribute to the resource id (or colour) the current theme gives it. The night
 * flag is kept in preferences; toggleMode flips it and applyTheme rebuilds the screen.
 * <p>
 * The same lookup is called under several names by different screens: getAttrResId,
 * getAttrResourceId, getThemeResId, getThemeResource, getResourceId, getResId, getDrawableRes,
 * resolveAttr, resolveAttrRes, resolveAttrColor give the resource id; getAttrColor, getColor,
 * getThemeColor, resolveColor give the colour.
 */
public final class NightModeHelper {

    private static final String PREFS = "night_mode";
    private static final String KEY_NIGHT = "is_night_mode";

    private NightModeHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Context context() {
        return AppContext2.getContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isNightMode() {
        return prefs().getBoolean(KEY_NIGHT, false);
    }

    public static void toggleMode() {
        prefs().edit().putBoolean(KEY_NIGHT, !isNightMode()).apply();
    }

    /** Rebuilds the screen so its views take the current mode's values. */
    public static void applyTheme(Activity activity) {
        if (activity != null) {
            activity.recreate();
        }
    }

    /**
     * The application's theme (with what the app laid on it at start), with the assist attributes' own values
     * laid under it (the application theme wins where it sets them).
     */
    private static Resources.Theme theme() {
        Resources.Theme theme = context().getResources().newTheme();
        theme.setTo(context().getTheme());
        theme.applyStyle(R.style.AssistThemeAttrs, false);
        return theme;
    }

    private static TypedValue resolve(int attr) {
        TypedValue value = new TypedValue();
        if (!theme().resolveAttribute(attr, value, true)) {
            return null;
        }
        return value;
    }

    /** The resource id the theme gives the attribute; 0 when the theme does not set it. */
    public static int getAttrResId(int attr) {
        TypedValue value = resolve(attr);
        return value == null ? 0 : value.resourceId;
    }

    /** The colour the theme gives the attribute. */
    public static int getAttrColor(int attr) {
        TypedValue value = resolve(attr);
        if (value == null) {
            return 0;
        }
        if (value.resourceId != 0) {
            try {
                return context().getResources().getColor(value.resourceId);
            } catch (Resources.NotFoundException e) {
                // no colour under that id: the attribute's own value is the colour
                return value.data;
            }
        }
        return value.data;
    }

    public static int getAttrResourceId(int attr) {
        return getAttrResId(attr);
    }

    public static int getThemeResId(int attr) {
        return getAttrResId(attr);
    }

    public static int getThemeResource(int attr) {
        return getAttrResId(attr);
    }

    public static int getResourceId(int attr) {
        return getAttrResId(attr);
    }

    public static int getResId(int attr) {
        return getAttrResId(attr);
    }

    public static int getDrawableRes(int attr) {
        return getAttrResId(attr);
    }

    public static int resolveAttr(int attr) {
        return getAttrResId(attr);
    }

    public static int resolveAttrRes(int attr) {
        return getAttrResId(attr);
    }

    public static int getColor(int attr) {
        return getAttrColor(attr);
    }

    public static int getThemeColor(int attr) {
        return getAttrColor(attr);
    }

    /** The colour resource id the theme gives the attribute. */
    public static int resolveAttrColor(int attr) {
        return getAttrResId(attr);
    }

    public static int resolveColor(int attr) {
        return getAttrColor(attr);
    }
}
