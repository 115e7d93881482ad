/*
 * Holds the process-wide skin state and switches skins. init stores the context and config,
 * registers the attribute handlers and creates the shared SkinResources together with a
 * SkinContext that follows it. loadSkin builds Resources for a skin APK on a worker thread. On the
 * main thread it then swaps them into the shared SkinResources, saves the path and has each
 * registered ViewSkinFactory reapply its bindings. applySkinAttr and addSkinAttr bind single
 * attributes of views built in code.
 */
package com.nd.android.skin.inflater;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.attr.AttrBinding;
import com.nd.android.skin.attr.AttrHandlerRegistry;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr2.*;
import com.nd.android.skin.callback.SkinLoaderListener;
import com.nd.android.skin.util.ResourcesHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current skin: the resources of a skin APK (or the app's own for the default skin), the
 * live Skin instances and the factories whose bindings are re-applied when the skin changes.
 */
public class SkinManager {

    private static SkinManager sInstance;

    private Context mContext;
    private SkinConfig mConfig;
    /**
     * A single shared object whose resources loadSkin replaces in place, so holders such as
     * mSkinContext see the new skin without being rebuilt.
     */
    private SkinResources mSkinResources;
    private SkinContext mSkinContext;
    private final List<Skin> mSkins = new ArrayList<>();
    /**
     * Inflaters whose bindings are reapplied after a skin change; addFactory ignores duplicates.
     */
    private final List<SkinLayoutInflater> mFactories = new ArrayList<>();
    /**
     * Posts the skin swap to the main thread, where views may be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads calling first cannot create two instances.
     */
    public static synchronized SkinManager getInstance() {
        if (sInstance == null) {
            sInstance = new SkinManager();
        }
        return sInstance;
    }

    private SkinManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(Context context, SkinConfig config) {
        mContext = context;
        mConfig = config;
        AttrHandlerRegistry.getInstance()
                .register(new BackgroundAttr()).register(new ButtonDrawableAttr()).register(new CardBackgroundAttr())
                .register(new DrawableBottomAttr()).register(new DrawableLeftAttr()).register(new DrawableRightAttr())
                .register(new DrawableTopAttr()).register(new IndeterminateDrawableAttr()).register(new LayoutHeightAttr())
                .register(new NavigationIconAttr()).register(new ProgressDrawableAttr()).register(new SrcAttr())
                .register(new SubtitleTextAppearanceAttr()).register(new TabIndicatorColorAttr())
                .register(new TabSelectedTextColorAttr()).register(new TabTextColorAttr()).register(new TextAppearanceAttr())
                .register(new TextColorAttr()).register(new TextCursorDrawableAttr()).register(new TitleTextAppearanceAttr());
        // Created only on the first init that has a context; later calls keep the existing
        // resources and the skin loaded into them.
        if (context != null && mSkinResources == null) {
            mSkinResources = new SkinResources(context);
            mSkinContext = new SkinContext(context, mSkinResources);
        }
    }

    public void register(Skin skin) {
        if (!mSkins.contains(skin)) {
            mSkins.add(skin);
        }
    }

    public void unregister(Skin skin) {
        mSkins.remove(skin);
    }

    void addFactory(SkinLayoutInflater factory) {
        if (!mFactories.contains(factory)) {
            mFactories.add(factory);
        }
    }

    void removeFactory(SkinLayoutInflater factory) {
        mFactories.remove(factory);
    }

    /**
     * Without a config every skin counts as default.
     */
    public boolean isDefaultSkin(Context context) {
        return mConfig == null || mConfig.isDefaultSkin(context);
    }

    /**
     * Without a config the default path is reported, whatever was loaded.
     */
    public String getSkinPath(Context context) {
        return mConfig == null ? SkinConfig.DEFAULT_SKIN_PATH : mConfig.getCustomSkinPath(context);
    }

    /** Resources of the current skin; null before init. */
    public SkinResources getSkinResources() {
        return mSkinResources;
    }

    public SkinContext getSkinContext() {
        return mSkinContext;
    }

    /**
     * Loads the skin APK at skinPath in the background (null means the default skin), then swaps the
     * shared resources on the main thread, stores the path and re-applies every live binding.
     */
    public void loadSkin(final Context context, final String skinPath, final SkinLoaderListener listener) {
        // Lazy init for callers that skip init; the application context is stored, and mConfig may
        // still be null.
        if (mContext == null && context != null) {
            init(context.getApplicationContext(), mConfig);
        }
        if (listener != null) {
            listener.onStart();
        }
        // Each call starts its own thread, so APK parsing and reflection stay off the caller's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Resources res = null;
                String pkg = null;
                boolean ok = true;
                // A null, empty or default path leaves res and pkg null with ok true, which the
                // main-thread step applies as the default skin.
                if (!TextUtils.isEmpty(skinPath) && !SkinConfig.DEFAULT_SKIN_PATH.equals(skinPath)) {
                    try {
                        // A missing path or a directory makes the load fail with onFailed instead
                        // of producing empty resources.
                        if (!new File(skinPath).isFile()) {
                            throw new IllegalArgumentException("no skin file " + skinPath);
                        }
                        pkg = ResourcesHelper.getSkinPackageName(context, skinPath);
                        // The AssetManager constructor and addAssetPath are hidden from the SDK,
                        // so both are reached by reflection; any failure lands in the catch below.
                        AssetManager assetManager = AssetManager.class.newInstance();
                        assetManager.getClass().getMethod("addAssetPath", String.class).invoke(assetManager, skinPath);
                        Resources base = context.getResources();
                        // Display metrics and configuration come from the given context, so skin
                        // resources resolve the same density and locale qualifiers as the app.
                        res = new Resources(assetManager, base.getDisplayMetrics(), base.getConfiguration());
                    } catch (Throwable e) {
                        e.printStackTrace();
                        ok = false;
                    }
                }
                final boolean success = ok;
                final Resources resources = res;
                final String packageName = pkg;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the current skin, the saved path and all bindings stay as
                        // they were.
                        if (!success) {
                            if (listener != null) {
                                listener.onFailed();
                            }
                            return;
                        }
                        mSkinResources.setResources(resources, packageName);
                        if (mConfig != null) {
                            // A null path is stored as SkinConfig.DEFAULT_SKIN_PATH rather than
                            // null.
                            mConfig.saveSkinPath(context, skinPath == null ? SkinConfig.DEFAULT_SKIN_PATH : skinPath);
                        }
                        // Iterates over a copy, so a factory added or removed during applyAll does
                        // not break the loop.
                        for (SkinLayoutInflater factory : new ArrayList<>(mFactories)) {
                            if (factory instanceof ViewSkinFactory) {
                                ((ViewSkinFactory) factory).applyAll();
                            }
                        }
                        // onSuccess comes only after every binding was reapplied.
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Binds one attribute of a view built in code to a resource of the skin and applies it now.
     * The binding is not kept: call again after the view is rebuilt.
     */
    public void applySkinAttr(Context context, View view, String attrName, int resId) {
        // Nothing happens for an unknown attribute name or a zero resId.
        AttrBinding binding = createBinding(context, view, attrName, resId);
        if (binding != null) {
            // Before init there are no shared resources, so a SkinResources of the given context
            // is used for this one apply.
            binding.apply(getSkinResources() != null ? getSkinResources() : new SkinResources(context));
        }
    }

    /**
     * Like {@link #applySkinAttr} and also keeps the binding, so a later skin change re-applies it.
     */
    public void addSkinAttr(Context context, View view, String attrName, int resId) {
        AttrBinding binding = createBinding(context, view, attrName, resId);
        if (binding != null) {
            binding.apply(getSkinResources() != null ? getSkinResources() : new SkinResources(context));
            // Only the first factory that owns the view keeps the binding; if none owns it, the
            // binding is applied once and dropped, as in applySkinAttr.
            for (SkinLayoutInflater factory : mFactories) {
                if (factory instanceof ViewSkinFactory && ((ViewSkinFactory) factory).owns(view)) {
                    factory.onAttrFound(binding);
                    return;
                }
            }
        }
    }

    private AttrBinding createBinding(Context context, View view, String attrName, int resId) {
        SkinAttr attr = AttrHandlerRegistry.getInstance().getHandler(attrName);
        if (attr == null || resId == 0) {
            return null;
        }
        Resources res = context.getResources();
        // The type and entry names of resId, read from the given context's resources, are stored
        // instead of the numeric id; for a drawable the type name is drawable.
        return new AttrBinding(view, attr, res.getResourceTypeName(resId), res.getResourceEntryName(resId));
    }
}
