/*
 * Lazily created singleton that maps attribute names, as returned by getAttrName, to the handlers
 * that reskin them; applySkinAttribute looks handlers up here.
 */
package com.nd.android.skin.attr;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 皮肤属性的注册器。
 *
 */
public class AttrHandlerRegistry {

    // 单例类。
    private static AttrHandlerRegistry instance;

    // 皮肤属性的映射表。
    private Map<String, SkinAttr> handlers = new HashMap<>();

    /**
     * Created on first use.
     */
    public static AttrHandlerRegistry getInstance(){
        if (instance == null){
            instance = new AttrHandlerRegistry();
        }
        return instance;
    }

    private AttrHandlerRegistry(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册一个皮肤属性。
     * @param attr  皮肤属性类。
     */
    public AttrHandlerRegistry register(SkinAttr attr) {
        // Keyed by getAttrName, so a second handler with the same name replaces the first; returns
        // this for chaining.
        handlers.put(attr.getAttrName(), attr);
        return this;
    }

    /**
     * 获取一个皮肤属性。
     * @param name  属性名。
     */
    public SkinAttr getHandler(String name) {
        // Returns null for an unregistered name, which applySkinAttribute treats as nothing to
        // apply.
        return handlers.get(name);
    }

}
