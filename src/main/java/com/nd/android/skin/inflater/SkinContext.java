package com.nd.android.skin.inflater;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The skin resources seen from one context. Built on a parent SkinResources, it follows the
 * parent's resources, so a skin change reaches every SkinContext built on the shared default.
 */
public class SkinContext extends SkinResources {

    private static int sSkinThemeId = 0;

    private SkinResources mParent;

    public SkinContext(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinContext(Context context, SkinResources parent) {
        super(context);
        mParent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A themed copy of the current skin for the given context; themeId 0 keeps its theme. */
    public SkinContext(Context context, int themeId) {
        super(themeId != 0 ? new ContextThemeWrapper(context, themeId) : context);
        mParent = getDefaultResources();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The shared resources of the current skin (SkinManager). */
    public static SkinResources getDefaultResources() {
        return SkinManager.getInstance().getSkinResources();
    }

    public static int getSkinThemeId() {
        return sSkinThemeId;
    }

    @Override
    public void setResources(Resources resources, String packageName) {
        mParent = null;
        super.setResources(resources, packageName);
    }

    @Override
    public Resources getResources() {
        return mParent != null ? mParent.getResources() : super.getResources();
    }

    @Override
    public String getPackageName() {
        return mParent != null ? mParent.getPackageName() : super.getPackageName();
    }
}
