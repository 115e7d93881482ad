/*
 * Hands avatar URLs, display options and display to the content service's AvatarManager, using
 * numeric user ids with SIZE_80 as the default size, and reports avatar clicks to IMComponent.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.contentService.AvatarManager;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ContentAvatarManager extends AbstractAvatarManager {

    public ContentAvatarManager(int defaultAvatarRes) {
        super(defaultAvatarRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clickAvatar(Context context, String uri, Bundle extra) {
        IMComponent.notifyClickPortrait(context, uri);
    }

    @Override
    public String getDisplayUri(String id) {
        return getDisplayUri(id, null);
    }

    /**
     * Long.parseLong throws NumberFormatException for an empty, null or non-numeric id. This
     * method does not catch it, so getAvatarBitmap and removeCache pass it on.
     */
    @Override
    public String getDisplayUri(String id, CsManager.CS_FILE_SIZE size) {
        if(size==null){
            size = CsManager.CS_FILE_SIZE.SIZE_80;
        }
        return AvatarManager.getAvatarUrl(Long.parseLong(id),size);
    }

    @Override
    protected DisplayImageOptions getOption(boolean isCircle) {
        return AvatarManager.createDefaultOptions(isCircle);
    }

    @Override
    public void displayAvatar(String id, ImageView iv, boolean isCircle, CsManager.CS_FILE_SIZE size, DisplayImageOptions options) {
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        if(size==null){
            size = CsManager.CS_FILE_SIZE.SIZE_80;
        }
        // An empty or null id, or one like "abc", fails to parse and lands in the catch, which
        // shows the default drawable. Caller-supplied options are ignored on both paths.
        try {
            AvatarManager.displayAvatarWithSize(Long.parseLong(id),iv,size);
        } catch (NumberFormatException e) {
            ImageLoader.getInstance().displayImage(getDefaultDisplayUri(), iv, getOption(isCircle));
        }
    }
}
