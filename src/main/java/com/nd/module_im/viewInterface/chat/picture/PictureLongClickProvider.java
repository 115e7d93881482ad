package com.nd.module_im.viewInterface.chat.picture;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;

/**
 * Implementations supply the PluginPictureLongClickListener to attach to long presses on pictures.
 */
public interface PictureLongClickProvider {
    /**
     * 获取图片的长按事件监听器
     */
    PluginPictureLongClickListener getLongClickListener();
}
