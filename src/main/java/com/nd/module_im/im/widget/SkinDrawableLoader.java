/*
 * Maps a context to the drawable of one animation frame and is run on the io scheduler by
 * FrameAnimationController. It resolves the frame's resource id to a name and asks the current
 * skin for that name, so a skin can supply its own image for the frame.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nd.android.skin.inflater.SkinManager;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class SkinDrawableLoader implements Func1 {
    final FrameAnimationController.FrameRunnable owner;
    final FrameAnimationController.Frame frame;

    SkinDrawableLoader(FrameAnimationController.FrameRunnable frameRunnable, FrameAnimationController.Frame frame) {
        this.owner = frameRunnable;
        this.frame = frame;
    }

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object value) {
        Context context = (Context) value;
        return loadSkinDrawable(context);
    }

    public Drawable loadSkinDrawable(Context context) {
        Drawable drawableFromRes = null;
        SkinResources skinResources = SkinManager.getInstance().getSkinResources();
        // With no skin resources loaded, null is returned, and DrawableSetter then keeps the
        // current image.
        if (skinResources == null) {
            return null;
        }
        // The name is looked up through the skin's Resources object.
        String resName = skinResources.getResources().getResourceName(this.frame.resId);
        // An empty name falls back to loading the drawable by id from those same Resources.
        if (TextUtils.isEmpty(resName)) {
            drawableFromRes = skinResources.getResources().getDrawable(this.frame.resId);
        } else {
            drawableFromRes = skinResources.getDrawable(resName);
        }
        return drawableFromRes;
    }
}
