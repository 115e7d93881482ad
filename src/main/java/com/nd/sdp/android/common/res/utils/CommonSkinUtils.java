package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.nd.android.skin.inflater.SkinManager;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 取资源：先从当前皮肤取，皮肤中没有时取应用自身的资源
 */
public final class CommonSkinUtils {

    private CommonSkinUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static SkinResources skin() {
        return SkinManager.getInstance().getSkinContext();
    }

    public static int getColor(Context context, @ColorRes int id) {
        SkinResources skin = skin();
        if (skin != null) {
            try {
                return skin.getColor(id);
            } catch (Resources.NotFoundException ignored) {
                // not in the skin: the app's own resource follows
            }
        }
        return ContextCompat.getColor(context, id);
    }

    public static ColorStateList getColorStateList(Context context, @ColorRes int id) {
        SkinResources skin = skin();
        if (skin != null) {
            try {
                return skin.getColorStateList(id);
            } catch (Resources.NotFoundException ignored) {
                // not in the skin: the app's own resource follows
            }
        }
        return ContextCompat.getColorStateList(context, id);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        SkinResources skin = skin();
        if (skin != null) {
            try {
                return skin.getDrawable(id);
            } catch (Resources.NotFoundException ignored) {
                // not in the skin: the app's own resource follows
            }
        }
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * 无 context 时，皮肤未初始化则返回 null
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        SkinResources skin = skin();
        return skin == null ? null : skin.getDrawable(id);
    }

    public static int getDimensionPixelSize(Context context, @DimenRes int id) {
        SkinResources skin = skin();
        if (skin != null) {
            try {
                return skin.getDimensionPixelSize(id);
            } catch (Resources.NotFoundException ignored) {
                // not in the skin: the app's own resource follows
            }
        }
        return context.getResources().getDimensionPixelSize(id);
    }

    public static float getDimension(Context context, @DimenRes int id) {
        Resources res = skinResourcesFor(context, id, "dimen");
        int skinId = skinIdFor(context, id, "dimen");
        return skinId != 0 ? res.getDimension(skinId) : context.getResources().getDimension(id);
    }

    public static TypedArray obtainTypedArray(Context context, @ArrayRes int id) {
        Resources res = skinResourcesFor(context, id, "array");
        int skinId = skinIdFor(context, id, "array");
        return skinId != 0 ? res.obtainTypedArray(skinId) : context.getResources().obtainTypedArray(id);
    }

    private static Resources skinResourcesFor(Context context, int id, String type) {
        SkinResources skin = skin();
        return skin == null ? context.getResources() : skin.getResources();
    }

    /** 同名资源在皮肤包中的 id，没有时为 0 */
    private static int skinIdFor(Context context, int id, String type) {
        SkinResources skin = skin();
        if (skin == null) {
            return 0;
        }
        String name = context.getResources().getResourceEntryName(id);
        return skin.getResources().getIdentifier(name, type, skin.getPackageName());
    }
}
