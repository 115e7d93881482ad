/*
 * Stores the user's font size in Remember as a level from 0 (small) to 4 (extra-extra large) under
 * a key built from KEY_UID, and maps that level to and from FontStyle style resources. Readers
 * treat a missing or unknown value as medium. The two largest levels are returned only when the
 * default locale equals Locale.CHINA; otherwise the level is downgraded to large and written back.
 * setUserId should be called first, because a null id is formatted as the text "null" and all such
 * callers share one key.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.StyleRes;
import android.support.annotation.StyleableRes;

import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

import java.util.Locale;

public class FontPref {

    /**
     * Format pattern for the preference key; %s is replaced by KEY_UID, so each user id keeps its
     * own stored level.
     */
    public static final String KEY_FONT_STYLE = "sdp_common_font_style_%s";
    public static String KEY_UID;

    /**
     * Level order matters: setFontStyleLevel clamps by numeric comparison, and getStyleResArray
     * lists the styles in this same order.
     */
    private static final int PREF_SMALL = 0;
    private static final int PREF_MEDIUM = 1;
    private static final int PREF_LARGE = 2;
    private static final int PREF_XLARGE = 3;
    private static final int PREF_XXLARGE = 4;

    public FontPref() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 用于区分多用户的字体设置。
     * @param KEY_UID 用户id。
     */
    public static void setUserId(String KEY_UID) {
        FontPref.KEY_UID = KEY_UID;
    }

    /**
     * Translates a style resource into its level before storing it; an unrecognised resource id is
     * stored as medium.
     */
    public static void setFontStyle(int styleRes) {
        int pref;
        if (styleRes == R.style.FontStyle_Small) {
            pref = PREF_SMALL;
        } else if (styleRes == R.style.FontStyle_Medium) {
            pref = PREF_MEDIUM;
        } else if (styleRes == R.style.FontStyle_Large) {
            pref = PREF_LARGE;
        } else if (styleRes == R.style.FontStyle_XLarge) {
            pref = PREF_XLARGE;
        } else if (styleRes == R.style.FontStyle_XXLarge) {
            pref = PREF_XXLARGE;
        } else {
            pref = PREF_MEDIUM;
        }
        Remember.putInt(String.format(KEY_FONT_STYLE, KEY_UID), pref);
    }

    public static int getFontStyle() {
        // Example: a stored 3 on a device whose default locale is en_US reaches the PREF_XLARGE
        // branch, rewrites the stored level to 2 and returns FontStyle_Large.
        int pref = Remember.getInt(String.format(KEY_FONT_STYLE, KEY_UID), PREF_MEDIUM);
        switch (pref) {
            case PREF_SMALL:
                return R.style.FontStyle_Small;
            case PREF_MEDIUM:
                return R.style.FontStyle_Medium;
            case PREF_LARGE:
                return R.style.FontStyle_Large;
            // 特大、超大默认只能运行在中文区
            case PREF_XLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    return R.style.FontStyle_XLarge;
                } else {
                    // 超出默认值，使用默认值，并重写配置文件
                    setFontStyle(R.style.FontStyle_Large);
                    return R.style.FontStyle_Large;
                }
            case PREF_XXLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    return R.style.FontStyle_XXLarge;
                } else {
                    // 超出默认值，使用默认值，并重写配置文件
                    setFontStyle(R.style.FontStyle_Large);
                    return R.style.FontStyle_Large;
                }
            // Covers values outside 0 to 4; they read as medium without rewriting the store.
            default:
                return R.style.FontStyle_Medium;
        }
    }


    /**
     * 获取当前字体大小级别
     */
    public static int getFontStyleLevel() {
        // Same locale rule as getFontStyle, but it returns the numeric level instead of a style
        // resource.
        int pref = Remember.getInt(String.format(KEY_FONT_STYLE, KEY_UID), PREF_MEDIUM);
        switch (pref) {
            case PREF_SMALL:
                return PREF_SMALL;
            case PREF_MEDIUM:
                return PREF_MEDIUM;
            case PREF_LARGE:
                return PREF_LARGE;
            case PREF_XLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    return PREF_XLARGE;
                } else {
                    // 超出默认值，使用默认值，并重写配置文件
                    setFontStyleLevel(PREF_LARGE);
                    return PREF_LARGE;
                }
            case PREF_XXLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    return PREF_XXLARGE;
                } else {
                    // 超出默认值，使用默认值，并重写配置文件
                    setFontStyleLevel(PREF_LARGE);
                    return PREF_LARGE;
                }
            default:
                return PREF_MEDIUM;
        }
    }

    /**
     * 设置字体大小级别
     */
    public static void setFontStyleLevel(int pref) {
        // Clamps into 0 to 4, so -1 becomes 0 and 7 becomes 4; the locale cap is not applied here,
        // and getFontStyleLevel applies it on the next read.
        if (pref < getMinFontStyleLevel()) {
            pref = getMinFontStyleLevel();
        }
        if (pref > PREF_XXLARGE) {
            pref = PREF_XXLARGE;
        }
        Remember.putInt(String.format(KEY_FONT_STYLE, KEY_UID), pref);

    }

    /**
     * 获取字体大小最大级别
     */
    public static int getMaxFontStyleLevel() {
        // The top level is 4 only when the default locale is Locale.CHINA and 2 otherwise,
        // matching the downgrade done in the getters.
        return Locale.CHINA.equals(Locale.getDefault()) ? PREF_XXLARGE : PREF_LARGE;
    }

    /**
     * 获取字体大小最小级别
     */
    public static int getMinFontStyleLevel() {
        return PREF_SMALL;
    }

    public static int getSizeByLevel(Context context, @StyleRes int styleResId, @StyleableRes int styleableId) {
        // Reads the FontSize styleable attributes from the given style, converts the one at
        // styleableId to pixels (0 when the style does not set it) and recycles the TypedArray
        // before returning.
        TypedArray a = context.obtainStyledAttributes(styleResId, R.styleable.FontSize);
        int fontSizePx = a.getDimensionPixelSize(styleableId, 0);
        a.recycle();
        return fontSizePx;
    }

    public static int[] getStyleResArray(Resources resources) {
        // The style list is sized to match the localized name array: three names give only small
        // to large, and any other count gives all five styles, so the two arrays can be read index
        // by index.
        if (getStyleNameArray(resources).length == 3) {
            return new int[] {
                    R.style.FontStyle_Small,
                    R.style.FontStyle_Medium,
                    R.style.FontStyle_Large
            };
        } else {
            return new int[] {
                    R.style.FontStyle_Small,
                    R.style.FontStyle_Medium,
                    R.style.FontStyle_Large,
                    R.style.FontStyle_XLarge,
                    R.style.FontStyle_XXLarge
            };
        }
    }

    public static String[] getStyleNameArray(Resources resources) {
        return resources.getStringArray(R.array.FontStyleName);
    }

    public static String getFontStyleName(Resources resources) {
        int currentStyle = getFontStyle();
        int[] styleArray = getStyleResArray(resources);
        String[] styleNames = getStyleNameArray(resources);
        // Finds the current style's index and returns the name at the same index; when the style
        // is absent, such as XLarge while the name array has three entries, an empty string is
        // returned.
        for (int i = 0; i < styleArray.length; i++) {
            if (styleArray[i] == currentStyle) {
                return styleNames[i];
            }
        }
        return "";
    }
}
