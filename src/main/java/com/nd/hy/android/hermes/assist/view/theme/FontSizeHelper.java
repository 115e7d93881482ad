package com.nd.hy.android.hermes.assist.view.theme;

import android.content.Context;
import android.content.res.TypedArray;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The reading font size of the question screens. The level is kept in preferences: 0 standard
 * (the default), 1 small, 2 large, 3 extra large. Each level is a FontStyle_* style giving the
 * FontSize attributes; getTextSize reads one of them, in sp.
 */
public final class FontSizeHelper {

    private static final String PREFS = "font_size";
    private static final String KEY_LEVEL = "font_size_level";
    private static final int[] STYLES = {R.style.FontStyle_Medium, R.style.FontStyle_Small,
            R.style.FontStyle_Large, R.style.FontStyle_XLarge};

    private FontSizeHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getFontSizeLevel() {
        return AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_LEVEL, 0);
    }

    public static void setFontSize(int level) {
        AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_LEVEL, level).apply();
    }

    /** The size in sp that the current level gives the FontSize attribute at that index. */
    public static float getTextSize(Context context, int styleableIndex) {
        int level = getFontSizeLevel();
        int style = STYLES[level >= 0 && level < STYLES.length ? level : 0];
        TypedArray a = context.obtainStyledAttributes(style, R.styleable.FontSize);
        try {
            float px = a.getDimension(styleableIndex, 14 * context.getResources().getDisplayMetrics().scaledDensity);
            return px / context.getResources().getDisplayMetrics().scaledDensity;
        } finally {
            a.recycle();
        }
    }
}
