/*
 * Handles the "button" attribute by replacing a CompoundButton's button drawable from the skin.
 */
package com.nd.android.skin.attr2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * CompoundButton icon换肤.
 *
 */
public class ButtonDrawableAttr extends SkinAttr {

    public ButtonDrawableAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取xml所配置的属性
     */
    @Override
    public String getAttrName() {
        return "button";
    }

    /**
     * 设置属性
     */
    @Override
    public void apply(SkinResources resource, View view, String attrValue, String attrName) {
        // Requires a CompoundButton and a drawable-type resource; a null drawable leaves the
        // current one in place.
        if (view != null && view instanceof CompoundButton && "drawable".equals(attrName)) {
            Drawable drawable = resource.getDrawable(attrValue);
            if (drawable != null) {
                ((CompoundButton) view).setButtonDrawable(drawable);
            }
        }
    }
}
