/*
 * Handles "src" by setting an ImageView's image from a skin drawable.
 */
package com.nd.android.skin.attr2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * ImageView / ImageButton src属性换肤的Handler。
 *
 */
public class SrcAttr extends SkinAttr {

    public SrcAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "src";
    }

    @Override
    public void apply(SkinResources resource, View view, String attrValue, String attrName) {
        // The resource type is not checked, so any type is requested as a drawable; a null or
        // non-ImageView view fails instanceof and is ignored.
        if (view instanceof ImageView) {
            Drawable drawable = resource.getDrawable(attrValue);
            if (drawable != null) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
    }

}
