/*
 * Handles "tabIndicatorColor" by setting a TabLayout's selected-tab indicator color from the skin.
 */
package com.nd.android.skin.attr2;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * TAB标签高亮颜色换肤
 *
 */
public class TabIndicatorColorAttr extends SkinAttr {

    public TabIndicatorColorAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * 获取标签所在在控件为string
	 */
    @Override
    public String getAttrName() {
        return "tabIndicatorColor";
    }

    /**
     * 设置属性
     */
    @Override
    public void apply(SkinResources resource, View view, String attrValue, String attrName) {
    	
        // Needs a TabLayout and a color-type resource.
        if (view != null && view instanceof TabLayout){
            if ("color".equals(attrName)){
            	// A missing color is caught and ignored, and 0 is also read as missing, so in both
            	// cases the current indicator color stays.
            	try {
					int tabSelectedTextColor = resource.getColor(attrValue);
					if (tabSelectedTextColor != 0){
						TabLayout tabLayout = (TabLayout) view;

						tabLayout.setSelectedTabIndicatorColor(tabSelectedTextColor);
					}
				} catch (Resources.NotFoundException exception) {
					
				}
            	
            }
        }
        
    }

}
