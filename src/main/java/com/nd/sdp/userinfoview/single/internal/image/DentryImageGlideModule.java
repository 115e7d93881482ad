/*
 * Glide module that sets global Glide options and lets Glide load DentryImage models as
 * InputStreams. applyOptions makes view targets keep their request under a library resource id and
 * prefers ARGB_8888 decoding; registerComponents installs DentryImageLoader.Factory for
 * DentryImage. The logger is injected in the constructor, so the UserInfoViewDagger component must
 * exist before Glide creates this module.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.nd.ent.LogManager;
import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;

import java.io.InputStream;

import javax.inject.Inject;

public class DentryImageGlideModule implements GlideModule {

    private static final String TAG = "DentryImageGlideModule";
    @Inject
    Logger2 mILog;

    public DentryImageGlideModule() {
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        try {
            // Glide refuses a second tag id or one set after a request has run; that failure is
            // only logged, so the decode format below is still applied.
            ViewTarget.setTagId(R.id.uivcs_glide_tag_id);
        } catch (Exception e) {
            mILog.debug(TAG, LogManager.messageOf(e));
        }
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(DentryImage.class, InputStream.class, new DentryImageLoader.Factory());
    }
}
