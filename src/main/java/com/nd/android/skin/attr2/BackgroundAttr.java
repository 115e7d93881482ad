/*
 * Handles the "background" attribute by setting a view's background from a skin color or drawable.
 */
package com.nd.android.skin.attr2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 背景皮肤属性。
 *
 * 支持颜色和drawable资源。
 *
 */
public class BackgroundAttr extends SkinAttr {

    public BackgroundAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "background";
    }

    @Override
    public void apply(SkinResources resource, View view, String attrValue, String attrName){
        // Only "color" and "drawable" types are handled; any other type does nothing. A color of 0
        // is read as not found, so a fully transparent skin color is never applied.
        if ("color".equals(attrName)){
            int color = resource.getColor(attrValue);
            if (color != 0) {
                view.setBackgroundColor(color);
            }
        }else if ("drawable".equals(attrName)){
            Drawable drawable = resource.getDrawable(attrValue);
            // A missing drawable leaves the current background.
            if (drawable != null){
                view.setBackgroundDrawable(drawable);
            }
        }
    }

}
