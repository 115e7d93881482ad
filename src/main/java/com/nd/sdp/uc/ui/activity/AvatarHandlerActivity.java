/*
 * Shows a user's avatar full-screen. It reads the uid extra and closes at once when the uid is not
 * positive. Otherwise it asks CsManager for the avatar URL at size 640 and loads it into a
 * fit-centre ImageView, with disk caching controlled by the cache extra.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.selfimageloader.CsImageLoader;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;

/**
 * 查看头像：extra uid 为用户 id；cache 为 "false" 时不用磁盘缓存
 */
public class AvatarHandlerActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView avatar = new ImageView(this);
        avatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(avatar);

        long uid = StringUtils.parseStringToLong(getIntent().getStringExtra("uid"), 0);
        if (uid <= 0) {
            finish();
            return;
        }
        String cache = getIntent().getStringExtra("cache");
        // Disk caching stays on when the extra is absent or empty. Otherwise Boolean.valueOf
        // decides: "true" in any case turns it on, and "false" or any other text turns it off.
        boolean cacheOnDisk = TextUtils.isEmpty(cache) || Boolean.valueOf(cache);
        String picUrl = CsManager.getRealAvatar(uid, "", 640);
        CsImageLoader.getInstance().displayImage(picUrl, avatar,
                new CsDisplayImageOptions.Builder().cacheOnDisk(cacheOnDisk).build(), null);
    }
}
