/*
 * Handles "cardBackgroundColor" by setting a CardView's background color from the skin.
 */
package com.nd.android.skin.attr2;

import android.support.v7.widget.CardView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 卡片背景色皮肤属性。
 *
 */
public class CardBackgroundAttr extends SkinAttr {

    public CardBackgroundAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "cardBackgroundColor";
    }

    @Override
    public void apply(SkinResources resource, View view, String attrValue, String attrName) {
        // Only a CardView with a color resource; 0 from getColor is read as missing, so the color
        // is left as is.
        if(view != null && view instanceof CardView && "color".equals(attrName)){
            int color = resource.getColor(attrValue);
            if (color != 0) {
                ((CardView) view).setCardBackgroundColor(color);
            }
        }
    }
}
