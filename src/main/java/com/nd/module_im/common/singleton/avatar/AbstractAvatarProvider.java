/*
 * Resolves an avatar manager from a key and uses it to show, click, fetch, cache-evict or build a
 * URI for an avatar, falling back when no manager is found. Subclasses decide how a key maps to a
 * manager by implementing getAvatarManager, usually by looking in the shared managers map that
 * registerAvatarManager fills. Each public method asks getAvatarManager first and delegates to the
 * manager it returns. When that is null, the display path shows a built-in drawable through
 * Universal Image Loader, and the bitmap path returns the app icon. The URI methods return an
 * empty string in that case, and click and cache calls do nothing. getAvatarBitmapObservable hands
 * the work to AvatarBitmapSubscriber, which calls back into getAvatarBitmap and getDisplayUri when
 * subscribed.
 */
package com.nd.module_im.common.singleton.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.CircleProcessor;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import rx.Observable;

public abstract class AbstractAvatarProvider<T> {

    /**
     * Registered managers by key, filled by registerAvatarManager and read by subclass lookups.
     */
    HashMap<T, IAvatarManager> managers = new HashMap<>();

    /**
     * May return null; every caller below checks for that before delegating.
     */
    abstract IAvatarManager getAvatarManager(T t);

    /**
     * The first registration for a key wins: a later call with the same key is ignored, and a null
     * key or manager is never stored.
     */
    public void registerAvatarManager(T t, IAvatarManager manager) {
        if (t != null && manager != null) {
            if (!managers.containsKey(t)) {
                managers.put(t, manager);
            }
        }
    }

    /**
     * A null key is still passed to getAvatarManager, so whether it gets the default avatar
     * depends on the subclass.
     */
    public void displayAvatar(T t, String objId, ImageView imageView,
                              boolean isCircular, CsManager.CS_FILE_SIZE size, DisplayImageOptions options) {
        IAvatarManager am = getAvatarManager(t);
        if (am == null) {
            displayDefaultAvatar(imageView, isCircular, options);
        } else {
            am.displayAvatar(objId, imageView, isCircular, size, options);
        }
    }

    /**
     * Does nothing for a null key or when no manager is found, and passes null as the manager's
     * third argument.
     */
    public void clickAvatar(T t, String uid, Context context) {
        if (t != null) {
            IAvatarManager am = getAvatarManager(t);
            if (am != null) {
                am.clickAvatar(context, uid, null);
            }
        }
    }

    /**
     * A null key or a missing manager yields the app icon bitmap. Otherwise the manager's result
     * is returned as is.
     */
    public Bitmap getAvatarBitmap(T t, Context context, String uid) {
        Bitmap bitmap;
        if (t == null) {
            bitmap = getDefaultBitmap(context);
        } else {
            IAvatarManager am = getAvatarManager(t);
            if (am == null) {
                bitmap = getDefaultBitmap(context);
            } else {
                bitmap = am.getAvatarBitmap(context, uid);
            }
        }
        return bitmap;
    }

    /**
     * The application context is the first context tried and the caller's context is the fallback.
     * Nothing runs until something subscribes, because Observable.create defers the work to
     * subscription.
     */
    public Observable<? extends Bitmap> getAvatarBitmapObservable(T t, final Context context, final String objId) {
        final Context ctx = context.getApplicationContext();
        return Observable.create(new AvatarBitmapSubscriber(this, t, ctx, objId, context));
    }

    /**
     * Eviction is per manager, so a key with no manager evicts nothing.
     */
    public void removeCache(T t, String uid) {
        IAvatarManager am = getAvatarManager(t);
        if (am != null) {
            am.removeCache(uid);
        }
    }

    public void clearCache(T t) {
        IAvatarManager am = getAvatarManager(t);
        if (am != null) {
            am.clearCache();
        }
    }

    /**
     * Uses the application icon and requires it to be a BitmapDrawable; any other drawable type
     * fails the cast.
     */
    private Bitmap getDefaultBitmap(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, context.getApplicationInfo().icon);
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    /**
     * Used for circular avatars when the caller gives no options: the same default circle image
     * for stub, empty URI and failure, cached in memory and on disk, and pre-processed by
     * CircleProcessor.
     */
    private DisplayImageOptions stubOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.contentservice_ic_circle_default)
        .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
        .showImageOnFail(R.drawable.contentservice_ic_circle_default)
        .cacheInMemory(true).cacheOnDisc(true)
        .preProcessor(new CircleProcessor())
        .build();

    /**
     * Used for non-circular avatars when the caller gives no options: the same default image, no
     * caching, and the view is not cleared before loading.
     */
    private DisplayImageOptions noCacheOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
        .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
        .showImageOnFail(R.drawable.contentservice_ic_circle_default)
        .resetViewBeforeLoading(false)
        .cacheInMemory(false)
        .cacheOnDisk(false)
        .build();

    /**
     * Loads an empty URI, so what appears is the image the options set for an empty URI. Options
     * from the caller win; otherwise the circular flag picks stubOptions or noCacheOptions.
     */
    private void displayDefaultAvatar(ImageView imageView, boolean isCircular,
                                      DisplayImageOptions options) {
        if (isCircular) {
            if (options != null) {
                ImageLoader.getInstance().displayImage("", imageView, options);
            } else {
                ImageLoader.getInstance().displayImage("", imageView, stubOptions);
            }
        } else {
            if (options != null) {
                ImageLoader.getInstance().displayImage("", imageView, options);
            } else {
                ImageLoader.getInstance().displayImage("", imageView, noCacheOptions);
            }
        }
    }

    /**
     * An empty string means no manager was found for the key.
     */
    public String getDisplayUri(T t, String objId) {
        IAvatarManager am = getAvatarManager(t);
        return am == null ? "" : am.getDisplayUri(objId);
    }

    public String getDisplayUriForSize(T t, String objId, CsManager.CS_FILE_SIZE size) {
        IAvatarManager am = getAvatarManager(t);
        return am == null ? "" : am.getDisplayUri(objId, size);
    }
}
