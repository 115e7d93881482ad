package com.nd.android.skin.inflater;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Layout factory for AppCompat activities: the delegate creates the (tinted) AppCompat views, and
 * their skinnable attributes are bound as in {@link ViewSkinFactory}.
 */
public class AppCompatSkinFactory extends ViewSkinFactory {

    private final AppCompatDelegate mDelegate;

    public AppCompatSkinFactory(AppCompatDelegate delegate, SkinResources resources) {
        super(resources != null ? resources.getContext() : null, resources);
        mDelegate = delegate;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(View parent, String name, Context context, AttributeSet attrs) {
        View view = mDelegate.createView(parent, name, context, attrs);
        if (view == null) {
            view = super.createView(parent, name, context, attrs);
        }
        return view;
    }
}
