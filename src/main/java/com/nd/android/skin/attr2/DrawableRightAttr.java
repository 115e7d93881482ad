/*
 * Handles "drawableRight" by putting a skin drawable on the right of a TextView's compound
 * drawables while keeping the other three sides.
 */
package com.nd.android.skin.attr2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * DrawableRight Icon切肤
 *
 */
public class DrawableRightAttr extends SkinAttr {

    public DrawableRightAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取xml所配置的属性
     */
    @Override
    public String getAttrName() {
        return "drawableRight";
    }

    /**
     * Positions in the left, top, right, bottom array from getCompoundDrawables.
     */
    final int leftIndex = 0;
    final int topIndex = 1;
    final int bottomIndex = 3;

    /**
     * 设置属性
     */
    @Override
    public void apply(SkinResources resource, View v, String attrValue, String attrName) {
        if (v != null && v instanceof TextView) {
            if ("drawable".equals(attrName)) {
                TextView tv = (TextView) v;
                Drawable draw = resource.getDrawable(attrValue);
                if (draw != null) {
                    // The array has four entries, null for empty sides, so the else branch keeps
                    // left, top and bottom and replaces only the right.
                    Drawable[] drawable = tv.getCompoundDrawables();
                    if (drawable.length <= 0) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
                    } else {
                        tv.setCompoundDrawablesWithIntrinsicBounds(drawable[leftIndex],
                                drawable[topIndex], draw, drawable[bottomIndex]);
                    }
                }
            }
        }
    }
}
