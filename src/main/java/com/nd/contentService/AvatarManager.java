/*
 * Loads user avatars into ImageViews through the shared universal-image-loader ImageLoader and
 * builds the DisplayImageOptions it uses. Every display entry point ends in
 * displayAvatarWithOptions. It resolves the URL with getAvatarUrl, builds options from the circle
 * flag and default drawable when none are passed, then starts the load with a listener.
 * getAvatarUrl takes the URL from a different source when the uid is the logged-in user. When an
 * avatar load fails, the listener loads the default drawable into the same view. Exceptions raised
 * while starting a load are logged and not rethrown.
 */
package com.nd.contentService;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.image.ImagePreProcessor;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 用户头像使用统一引擎请求加载
 */
public final class AvatarManager {

    /**
     * 创建默认的图片显示选项
     *
     * @param circle 是否使用圆形默认图片及预处理
     */
    public static DisplayImageOptions createDefaultOptions(boolean circle) {
        // circle picks the circular default drawable and the preprocessing branch. The expiry
        // flag is passed on but unused: universal-image-loader 1.9.5 has no per-image expiry check.
        return createOptionsWithExpiry(circle, circle ? R.drawable.contentservice_ic_circle_default
                : R.drawable.contentservice_ic_default, true);
    }

    /**
     * 创建默认的图片显示选项
     *
     * @param circle
     * @param defaultId
     */
    public static DisplayImageOptions createOptionsForImage(boolean circle, int defaultId) {
        // Both branches cache in memory and on disk. Only the circle branch adds
        // ImagePreProcessor, and only the other branch keeps the old image while loading.
        return circle ? ((new DisplayImageOptions.Builder())
                .showImageOnLoading(defaultId)
                .showImageForEmptyUri(defaultId)
                .showImageOnFail(defaultId)
                .cacheInMemory(true).cacheOnDisk(true)
                .preProcessor(new ImagePreProcessor()).build())
                :
                ((new DisplayImageOptions.Builder())
                        .showImageOnLoading(defaultId)
                        .showImageForEmptyUri(defaultId)
                        .showImageOnFail(defaultId)
                        .resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true)
                        .build());
    }

    /**
     * 创建默认的图片显示选项
     *
     * @param isIm
     * @param defaultId
     */
    public static DisplayImageOptions createOptionsWithExpiry(boolean isIm, int defaultId,
                                                              boolean isCheckExpiry) {
        // The same two branches as createOptionsForImage, with isIm choosing the preprocessor;
        // isCheckExpiry is unused (universal-image-loader 1.9.5 has no per-image expiry check).
        return isIm ? ((new DisplayImageOptions.Builder())
                .showImageOnLoading(defaultId)
                .showImageForEmptyUri(defaultId)
                .showImageOnFail(defaultId)
                .cacheInMemory(true).cacheOnDisk(true)
                .preProcessor(new ImagePreProcessor())
                .build())
                :
                ((new DisplayImageOptions.Builder())
                        .showImageOnLoading(defaultId)
                        .showImageForEmptyUri(defaultId)
                        .showImageOnFail(defaultId)
                        .resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true)
                        .build());
    }

    /**
     * 获取指定图片大小的头像地址
     *
     * @param uid
     * @param returnSize
     */
    public static String getAvatarUrl(final long uid, CS_FILE_SIZE returnSize) {
        // Starts false, so if the current-user lookup fails in any way the uid is treated as
        // another user's and the UCManager URL is used.
        boolean isSelf = false;
        try {
            // Any exception from this chain is caught below, for example one caused by a missing
            // current user or user object, so it cannot stop URL resolution.
            isSelf = UCManager.getInstance().getCurrentUser().getUser().getUid() == uid;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both sources get null as the second argument and the pixel value from
        // returnSize.getSize(). A null returnSize throws here, outside the try, and the caller's
        // catch handles it.
        return isSelf ?
                CsManager.getRealAvatar(uid, null, returnSize.getSize())
                : UCManager.getInstance().getAvatarWithUid(uid, null, returnSize.getSize());
    }


    /**
     * 显示用户头像
     *
     * @param uid       需要显示头像的用户id
     * @param imageView 显示view
     */
    public static void displayAvatar(final long uid, ImageView imageView) {
        // Fixed defaults: circular default drawable, circle preprocessing through
        // createOptionsForImage, and the 80 size bucket.
        displayAvatarWithImage(uid, imageView,
                R.drawable.contentservice_ic_circle_default,
                true, CS_FILE_SIZE.SIZE_80);
    }

    /**
     * 显示用户头像,头像高度匹配
     *
     * @param uid
     * @param imageView
     * @param returnSize 头像的大小
     */
    public static void displayAvatarWithSize(final long uid, ImageView imageView, CS_FILE_SIZE returnSize) {
        // Same defaults as displayAvatar, except that the caller picks the size bucket.
        displayAvatarWithImage(uid, imageView,
                R.drawable.contentservice_ic_circle_default,
                true, returnSize);
    }

    /**
     * 显示用户头像
     *
     * @param uid          用户id
     * @param imageView    显示的view
     * @param defaultId    默认图片id
     * @param useDefOption 是否使用默认的图片规则
     */
    public static void displayAvatarWithImage(final long uid, ImageView imageView, int defaultId,
                                              boolean useDefOption,
                                              CS_FILE_SIZE returnSize) {
        // Passing null options makes displayAvatarWithOptions build them from useDefOption and
        // defaultId.
        DisplayImageOptions defOptions = null;
        displayAvatarWithOptions(uid, imageView, defaultId, useDefOption, defOptions, returnSize);
    }

    /**
     * 显示用户头像
     *
     * @param uid
     * @param imageView
     * @param defaultId
     * @param useDefOption
     * @param options
     * @param returnSize
     */
    public static void displayAvatarWithOptions(final long uid, final ImageView imageView, int defaultId,
                                                boolean useDefOption,
                                                DisplayImageOptions options,
                                                CS_FILE_SIZE returnSize) {
        // Covers URL resolution, options building and the start of the load. Failures are logged
        // instead of reaching the caller.
        try {
            // Resolved once and captured by the listener, which compares it with the URI of a
            // failed load.
            final String url = getAvatarUrl(uid, returnSize);
            // Options the caller passes are used as given. useDefOption and defaultId only matter
            // when options is null.
            if (options == null) {
                options = createOptionsForImage(useDefOption, defaultId);
            }
            final String defImg = "drawable://" + defaultId;
            // options is reassigned above, so the anonymous listener cannot capture it directly.
            // This final copy is what the fallback load reuses.
            final DisplayImageOptions finalOptions = options;


            /**
             * 加载失败时显示默认图片
             */
            ImageLoader.getInstance().displayImage(url, imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                // The only listener callback that does anything. The other callbacks are left
                // empty.
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // The fallback applies only to a failure of this avatar URL. If the fallback
                    // load of defImg fails, its URI is defImg, not url, and because that load has
                    // no listener it does not start another fallback.
                    if (url.equals(imageUri) && view != null && view instanceof ImageView) {
                        // Loaded with the same options but no listener, so a failure here ends the
                        // chain.
                        ImageLoader.getInstance().displayImage(defImg, (ImageView) view, finalOptions);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }

                public void onLoadingProgress(long l, long l1) {
                }
            });
        } catch (Exception e) {
            // The stack trace is printed, and the message is also logged under the
            // ContentServiceAvatarManager tag.
            e.printStackTrace();
            Logger.e("ContentServiceAvatarManager", "displayAvatar error: " + e.getMessage());
        }
    }
}
