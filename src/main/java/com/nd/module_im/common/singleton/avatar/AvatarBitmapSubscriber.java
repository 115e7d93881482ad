/*
 * Produces one avatar bitmap for an RxJava subscriber, retrying with a second context and finally
 * falling back to a bundled drawable. AbstractAvatarProvider creates it with the application
 * context as the first context and the caller's context as the fallback. On subscription,
 * loadBitmap asks the provider for the bitmap. If the result is null or recycled, it evicts the
 * display URI from the image loader's memory cache and asks again. It then emits exactly one
 * bitmap and completes on the subscribing thread.
 */
package com.nd.module_im.common.singleton.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.nd.module_im.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import rx.Observable;
import rx.Subscriber;

class AvatarBitmapSubscriber implements Observable.OnSubscribe {
    final AbstractAvatarProvider provider;
    final Object key;
    final Context context;
    final String avatarId;
    final Context fallbackContext;

    AvatarBitmapSubscriber(AbstractAvatarProvider provider, Object key, Context context, String avatarId, Context fallbackContext) {
        this.provider = provider;
        this.key = key;
        this.context = context;
        this.avatarId = avatarId;
        this.fallbackContext = fallbackContext;
    }

    @Override
    public void call(Object o) {
        // The raw OnSubscribe type gives an Object here; it is always treated as a Bitmap
        // subscriber.
        loadBitmap((Subscriber<? super Bitmap>) o);
    }

    public void loadBitmap(Subscriber<? super Bitmap> subscriber) {
        Bitmap bitmap = provider.getAvatarBitmap(key, context, avatarId);
        // A recycled bitmap can't be drawn, so it counts as missing. Evicting its URI keeps the
        // retry from getting the same cached entry back.
        if (bitmap == null || bitmap.isRecycled()) {
            String uri = provider.getDisplayUri(key, avatarId);
            MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
            bitmap = provider.getAvatarBitmap(key, fallbackContext, avatarId);
        }

        // Last resort: the default circle drawable, which must be a BitmapDrawable for the cast to
        // succeed.
        if (bitmap == null || bitmap.isRecycled()) {
            Drawable drawable = ContextCompat.getDrawable(fallbackContext, R.drawable.contentservice_ic_circle_default);
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bitmap = bd.getBitmap();
        }

        subscriber.onNext(bitmap);
        subscriber.onCompleted();
    }
}
