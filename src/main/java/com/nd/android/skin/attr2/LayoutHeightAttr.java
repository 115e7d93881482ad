/*
 * Handles "layout_height" by setting a view's height in its layout params from a skin dimension.
 */
package com.nd.android.skin.attr2;

import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 控件高度皮肤属性。
 *
 */
public class LayoutHeightAttr extends SkinAttr {

    public LayoutHeightAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "layout_height";
    }

    @Override
    public void apply(SkinResources resource, View view, String attrValue, String attrName) {

        if (view != null){
            // Only dimen resources apply; a negative size is skipped, while 0 is applied and gives
            // the view zero height.
            if ("dimen".equals(attrName)){
                int dimen = resource.getDimensionPixelSize(attrValue);
                if (dimen < 0){
                    return;
                }

                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Views without layout params are left alone; setLayoutParams is called again so
                // the new height takes effect on the next layout.
                if(lp != null){
                    lp.height = dimen;
                    view.setLayoutParams(lp);
                }
            }
        }
    }
}
