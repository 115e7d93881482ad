/*
 * A settings row that uses the image layout and exposes its ImageView to subclasses.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 带图片的设置行 (group avatar, QR code).
 */
public abstract class SettingImageItem extends SettingItem {

    public ImageView imageView;
    /** Same view as {@link #imageView}. */
    public ImageView iconView;

    public SettingImageItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_image;
    }

    @Override
    protected void findViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.iv_setting_image);
        // Both fields point to the same view, so either name works. They are set before createView
        // runs the fill hooks, so the hooks can load an image into them.
        iconView = imageView;
    }
}
