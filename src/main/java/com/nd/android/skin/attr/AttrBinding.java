/*
 * Holds one view, the handler for one of its attributes, and the skin resource type and entry name
 * that attribute points at, so the attribute can be applied again against any SkinResources.
 */
package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 属性绑定。
 *
 * 负责将View和属性应用起来。
 * 
 */
public class AttrBinding {

    // 要参与换肤的控件。
    protected View view;
    // 皮肤属性。
    protected SkinAttr handler;
    // "color" or "drawable"
    protected String resourceType;
    // 属性在皮肤中的资源Id名字。如"common_bg"
    protected String resourceName;

    public AttrBinding(View view, SkinAttr handler, String resTypeName, String resName){
        this.view = view;
        this.handler = handler;
        this.resourceType = resTypeName;
        this.resourceName =  resName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     *应用皮肤属性。
     * @param resource 资源管理器实例类。
     */
    public void apply(SkinResources resource){
        // The entry name goes in as the handler's attrValue and the type as its attrName, so
        // handlers compare attrName with "color", "drawable" or "dimen".
        this.handler.apply(resource, this.view, this.resourceName, this.resourceType);
    }
}
