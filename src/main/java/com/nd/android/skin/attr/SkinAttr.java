package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 皮肤属性。
 *
 */
public abstract class SkinAttr {

    public SkinAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * The XML attribute name this handler is registered under, for example "background".
     */
    public abstract String getAttrName();

    /**
     * 应用皮肤属性
     *
     * @param view 要设置皮肤的控件。
     * @param attrName 资源类型：如"color" or "drawable"
     * @param attrValue 属性在皮肤中的资源Id名字。如"common_bg"
     */
    public abstract void apply(SkinResources resource, View view, String attrValue, String attrName);
}
