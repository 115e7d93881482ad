/*
 * Declares the avatar operations each kind of chat party must provide. These are showing an avatar
 * by id into an ImageView, optionally round, with image options or a content-service file size;
 * reacting to a tap on it; fetching it as a Bitmap; giving its display URI; and dropping one
 * cached entry or all of them.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Loads, caches and opens the avatar of one kind of chat party.
 */
public interface IAvatarManager {

    void displayAvatar(String id, ImageView iv, boolean isCircle);

    void displayAvatar(String id, ImageView iv, boolean isCircle, DisplayImageOptions options);

    void displayAvatar(String id, ImageView iv, boolean isCircle, CsManager.CS_FILE_SIZE size, DisplayImageOptions options);

    void clickAvatar(Context context, String uri, Bundle extra);

    Bitmap getAvatarBitmap(Context context, String id);

    String getDisplayUri(String id);

    String getDisplayUri(String id, CsManager.CS_FILE_SIZE size);

    void removeCache(String id);

    void clearCache();
}
