package com.nd.android.skin.inflater;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Looks resources up by name in the skin package and falls back to the app's own resources when the
 * skin lacks an entry. Ids given as ints are app ids: their entry names are looked up in the skin.
 */
public class SkinResources {

    protected Context mContext;
    private Resources mResources;
    private String mPackageName;

    public SkinResources(Context context) {
        this(context, null, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinResources(Context context, Resources resources, String packageName) {
        mContext = context;
        mResources = resources;
        mPackageName = packageName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Points this manager at other resources. A null package name means the skin package is the
     * one of the resources' own context.
     */
    public void setResources(Resources resources, String packageName) {
        mResources = resources;
        mPackageName = packageName;
    }

    public Resources getResources() {
        return mResources != null ? mResources : mContext.getResources();
    }

    public String getPackageName() {
        return mPackageName != null ? mPackageName : mContext.getPackageName();
    }

    public Context getContext() {
        return mContext;
    }

    /** Resources of the app itself, used for fallback. */
    protected Resources getDefaultRes() {
        return mContext.getResources();
    }

    /** Id of the named entry in the skin, or 0. */
    protected int getSkinId(String name, String type) {
        if (name == null) {
            return 0;
        }
        return getResources().getIdentifier(name, type, getPackageName());
    }

    private int getDefaultId(String name, String type) {
        return getDefaultRes().getIdentifier(name, type, mContext.getPackageName());
    }

    private String nameOf(int id) {
        return getDefaultRes().getResourceEntryName(id);
    }

    public int getColor(String name) {
        int id = getSkinId(name, "color");
        if (id != 0) {
            try {
                return getResources().getColor(id);
            } catch (Resources.NotFoundException ignored) {
                // the skin's entry can't be read: the app's own one is taken below
            }
        }
        id = getDefaultId(name, "color");
        return id == 0 ? 0 : getDefaultRes().getColor(id);
    }

    public int getColor(int resId) {
        int id = getSkinId(nameOf(resId), "color");
        if (id != 0) {
            try {
                return getResources().getColor(id);
            } catch (Resources.NotFoundException ignored) {
                // the skin's entry can't be read: the app's own one is taken below
            }
        }
        return getDefaultRes().getColor(resId);
    }

    public ColorStateList getColorStateList(String name) {
        int id = getSkinId(name, "color");
        if (id != 0) {
            try {
                return getResources().getColorStateList(id);
            } catch (Resources.NotFoundException ignored) {
                // the skin's entry can't be read: the app's own one is taken below
            }
        }
        id = getDefaultId(name, "color");
        return id == 0 ? null : getDefaultRes().getColorStateList(id);
    }

    public ColorStateList getColorStateList(int resId) {
        ColorStateList list = getColorStateList(nameOf(resId));
        return list != null ? list : getDefaultRes().getColorStateList(resId);
    }

    public Drawable getDrawable(String name) {
        int id = getSkinId(name, "drawable");
        if (id == 0) {
            id = getSkinId(name, "mipmap");
        }
        if (id != 0) {
            try {
                return getResources().getDrawable(id);
            } catch (Resources.NotFoundException ignored) {
                // the skin's entry can't be read: the app's own one is taken below
            }
        }
        id = getDefaultId(name, "drawable");
        if (id == 0) {
            id = getDefaultId(name, "mipmap");
        }
        return id == 0 ? null : getDefaultRes().getDrawable(id);
    }

    public Drawable getDrawable(int resId) {
        String type = getDefaultRes().getResourceTypeName(resId);
        int id = getSkinId(nameOf(resId), type);
        if (id != 0) {
            try {
                return getResources().getDrawable(id);
            } catch (Resources.NotFoundException ignored) {
                // the skin's entry can't be read: the app's own one is taken below
            }
        }
        return getDefaultRes().getDrawable(resId);
    }

    public int getDimensionPixelSize(String name) {
        int id = getSkinId(name, "dimen");
        if (id != 0) {
            return getResources().getDimensionPixelSize(id);
        }
        id = getDefaultId(name, "dimen");
        if (id == 0) {
            throw new Resources.NotFoundException("dimen " + name);
        }
        return getDefaultRes().getDimensionPixelSize(id);
    }

    public int getDimensionPixelSize(int resId) {
        int id = getSkinId(nameOf(resId), "dimen");
        if (id != 0) {
            return getResources().getDimensionPixelSize(id);
        }
        return getDefaultRes().getDimensionPixelSize(resId);
    }

    /**
     * Id of the named style in the app. A style cannot be applied across packages, so the
     * app's own style is returned; 0 when there is none.
     */
    public int getStyleId(String name) {
        return getDefaultId(name, "style");
    }
}
