/*
 * Static entry points for partial reskinning built on PartialSkinManager. create and changeSkin
 * initialise the manager before anything reads its skin context. create then builds a Skin whose
 * inflater factory uses that context. The resource getters try the skin context only when the
 * manager's switch allows it. They fall back to CommonSkinUtils with the caller's context when the
 * skin lookup throws NotFoundException or yields the not-found marker value.
 */
package com.nd.sdp.android.common.res.partialSkin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatDelegate;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinHost;
import com.nd.android.skin.inflater.AppCompatSkinFactory;
import com.nd.android.skin.inflater.SkinLayoutInflater;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.android.skin.inflater.ViewSkinFactory;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class PartialSkinUtils {
    public PartialSkinUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建使用局部皮肤资源的 Skin
     * @see Skin#create
     * @param which 主题资源 id，为 0 时不设置主题
     */
    public static Skin create(Context context, AppCompatDelegate delegate, int which, String defSkinPath) {
        PartialSkinManager.INSTANCE.init(context, defSkinPath);
        // A which of 0 leaves the current theme alone; a SkinHost context receives the theme
        // through setSysTheme, and any other context through setTheme.
        if (which != 0) {
            if (context instanceof SkinHost) {
                ((SkinHost) context).setSysTheme(which);
            } else {
                context.setTheme(which);
            }
        }
        // A non-null AppCompatDelegate selects the AppCompat-aware factory; without one a plain
        // view factory is used, and both read from the partial skin context.
        SkinLayoutInflater skinLayoutInflater = delegate != null ? new AppCompatSkinFactory(delegate, getSkinContext()) : new ViewSkinFactory(context, getSkinContext());
        return Skin.create(context, getSkinContext(), delegate, which, skinLayoutInflater);
    }

    /**
     * 真正的换肤
     * @param context
     * @param skinPath
     * @return
     */
    public static Observable<Resources> changeSkin(final Context context, final String skinPath) {
        // init runs first so the skin context points at any cached resources for this path,
        // falling back to the app's own, before the returned observable is subscribed.
        PartialSkinManager.INSTANCE.init(context, skinPath);
        return PartialSkinManager.INSTANCE.changeSkinPath(context, skinPath);
    }

    /**
     * 局部恢复皮肤
     * @param resources
     * @param skinPath
     */
    public static void restore(Resources resources, String skinPath) {
        // Both arguments are handed straight to the skin context, the second one as its package
        // name; it throws IllegalArgumentException if init has never run.
        PartialSkinManager.INSTANCE.getSystemSkinContext().setResources(resources, skinPath);
    }

    public static SkinResources getSkinContext() {
        return PartialSkinManager.INSTANCE.getSystemSkinContext();
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        Drawable drawable = null;
        if (PartialSkinManager.INSTANCE.isAllowedToSkin()) {
            try {
                drawable = getSkinContext().getDrawable(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // With a null context and no skin drawable, null is returned.
        if (drawable == null && context != null) {
            drawable = CommonSkinUtils.getDrawable(context, id);
        }
        return drawable;
    }

    public static int getColor(Context context, @ColorRes int id) {
        // 0 serves as the not-found marker, so a skin color whose value is 0 (fully transparent)
        // also triggers the fallback to the app's color.
        int color = 0;
        if (PartialSkinManager.INSTANCE.isAllowedToSkin()) {
            try {
                color = getSkinContext().getColor(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        if (color == 0 && context != null) {
            color = CommonSkinUtils.getColor(context, id);
        }
        return color;
    }

    public static int getDimensionPixelSize(Context context, @DimenRes int id) {
        // Any negative result, including this initial -1, triggers the fallback to the app's
        // dimension; a size of 0 read from the skin is kept.
        int size = -1;
        if (PartialSkinManager.INSTANCE.isAllowedToSkin()) {
            try {
                size = getSkinContext().getDimensionPixelSize(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        if (size < 0 && context != null) {
            size = CommonSkinUtils.getDimensionPixelSize(context, id);
        }
        return size;
    }
}
