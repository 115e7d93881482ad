package com.nd.module_im.im.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Theme and skin lookups of the chat module.
 */
public final class ThemeUtils {

    private ThemeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The resource an attribute of the context's theme points at, or 0. */
    public static int getAttrResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value.resourceId;
        }
        return 0;
    }

    /** Sets the menu icon from the skin when it has one, else from the app's drawable. */
    public static void setMenuIconFromSkin(MenuItem item, int drawableRes) {
        if (item == null || drawableRes == 0) {
            return;
        }
        Drawable drawable = null;
        try {
            drawable = PartialSkinUtils.getDrawable(com.nd.module_im.IMGlobalVariable.getContext(), drawableRes);
        } catch (Exception e) {
            drawable = null;
        }
        if (drawable != null) {
            item.setIcon(drawable);
        } else {
            item.setIcon(drawableRes);
        }
    }
}
