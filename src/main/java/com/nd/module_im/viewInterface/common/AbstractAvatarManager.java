/*
 * Shared avatar display logic on top of Universal Image Loader. The constructor builds two option
 * sets, circular and normal, which share one default drawable for loading, empty URI and failure.
 * displayAvatar picks options and a URI from the subclass's getDisplayUri and hands both to the
 * ImageLoader singleton. removeCache evicts an id's default-size and 240-size URIs from the
 * loader's disk and memory caches. clearCache deletes the files under whichever cache folders are
 * set.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.module_im.AppConfig;
import com.nd.module_im.im.widget.CircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class AbstractAvatarManager implements IAvatarManager {
    protected DisplayImageOptions mNormalDisplayOptions;
    protected DisplayImageOptions mCircleDisplayOptions;
    protected boolean cacheOnDisk = true;
    protected boolean cacheInMemory = true;
    protected File mCircleDiskCacheFile = null;
    protected File mNormalDiskCacheFile = null;
    /**
     * Drawable resource id shown while loading, for an empty URI and on failure;
     * getDefaultDisplayUri also points to it.
     */
    protected int defaultAvatarRes;

    public AbstractAvatarManager(int defaultAvatarRes) {
        this.defaultAvatarRes = defaultAvatarRes;
        init(defaultAvatarRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs from the constructor after this class's field initializers, so cacheOnDisk and
     * cacheInMemory are both true here. An override in a subclass would run before that subclass's
     * own fields are set.
     */
    protected void init(int defaultAvatarRes) {
        // The circle set crops through CircleProcessor as a pre-processor, which the loader
        // applies before caching the bitmap in memory.
        DisplayImageOptions.Builder circleOptionBuilder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultAvatarRes)
                .showImageForEmptyUri(defaultAvatarRes)
                .showImageOnFail(defaultAvatarRes)
                .cacheOnDisk(cacheOnDisk)
                .cacheInMemory(cacheInMemory)
                .preProcessor(new CircleProcessor());
        if (mCircleDiskCacheFile != null) {
            // The disk cache is the one of the ImageLoader configuration; options cannot name a folder.
        }
        mCircleDisplayOptions = circleOptionBuilder.build();

        // Unlike the circle set, the normal set keeps the previous image in the view while the new
        // one loads, and it has no processor.
        DisplayImageOptions.Builder normalOptionBuilder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultAvatarRes)
                .showImageForEmptyUri(defaultAvatarRes)
                .showImageOnFail(defaultAvatarRes)
                .resetViewBeforeLoading(false)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk);
        if (mNormalDiskCacheFile != null){
            // The disk cache is the one of the ImageLoader configuration; options cannot name a folder.
        }
        mNormalDisplayOptions = normalOptionBuilder.build();
    }

    @Override
    public void displayAvatar(String userId, ImageView iv, boolean isCircle) {
        displayAvatar(userId, iv, isCircle, null);
    }

    @Override
    public void displayAvatar(String userId, ImageView iv, boolean isCircle, DisplayImageOptions options) {
        displayAvatar(userId, iv, isCircle, null, options);
    }

    @Override
    public void displayAvatar(String userId, final ImageView iv, boolean isCircle, CsManager.CS_FILE_SIZE size, final DisplayImageOptions options) {

        try {
            DisplayImageOptions displayOptions = options;
            if (displayOptions == null) {
                displayOptions = getOption(isCircle);
            }
            String uri =null;
            if(size!=null){
                uri = getDisplayUri(userId,size);
            }else{
                uri = getDisplayUri(userId);
            }

            final String finalUri = uri;

            ImageLoader.getInstance().displayImage(finalUri, iv, displayOptions, new AvatarLoadingListener(this, finalUri));
        } catch (Exception e) {
            Logger.e(AbstractAvatarManager.class.getSimpleName(), "displayAvatar error : " + e.toString());
        }
    }

    @Override
    public void clickAvatar(Context context, String uri, Bundle extra) {

    }

    protected String getDefaultDisplayUri() {
        return "drawable://" + defaultAvatarRes;
    }

    @Override
    public Bitmap getAvatarBitmap(Context context, String id) {
        String uri = getDisplayUri(id);
        ImageSize size = new ImageSize(AppConfig.avatarSize, AppConfig.avatarSize);
        return ImageLoader.getInstance().loadImageSync(uri, size, mCircleDisplayOptions);
    }

    /**
     * Returns the default-size and SIZE_240 URIs for one id, so removeCache covers both variants.
     */
    protected String[] getClearUri(String id) {

        String bigUri = getDisplayUri(id);
        String smallUri = getDisplayUri(id, CsManager.CS_FILE_SIZE.SIZE_240);
        return new String[]{bigUri, smallUri};
    }

    @Override
    public void removeCache(String id) {
        // Each URI is removed from both the disk and the memory cache, so the next display of that
        // URI loads it again.
        String[] uris = getClearUri(id);
        if (uris != null) {
            for (String uri : uris) {
                //清理内磁盘
                DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
                //清理内存
                MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
            }
        }
    }

    protected DisplayImageOptions getOption(boolean isCircle) {
        return isCircle ? mCircleDisplayOptions : mNormalDisplayOptions;
    }


    @Override
    public void clearCache() {
        // An exception from delete is printed and swallowed, so a failure on the circle folder
        // skips the normal folder.
        try {
            if (mCircleDiskCacheFile != null) {
                AbstractAvatarManager.delete(mCircleDiskCacheFile);
            }
            if (mNormalDiskCacheFile != null) {
                AbstractAvatarManager.delete(mNormalDiskCacheFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     */
    static public void delete(File file) throws Exception {

        // A null file throws FileNotFoundException and a missing one returns quietly. Directories
        // are walked recursively, and each regular file inside is deleted without checking
        // delete's return value.
        if (file == null) {
            throw new FileNotFoundException("file is null");
        }

        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File subFile : files) {
                delete(subFile);
            }
        } else {
            file.delete();
        }
    }
}
