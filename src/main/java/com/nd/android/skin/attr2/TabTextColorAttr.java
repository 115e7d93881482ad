/*
 * Handles "tabTextColor" for a TabLayout by replacing the normal text color with the skin color
 * while keeping the current selected text color.
 */
package com.nd.android.skin.attr2;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * TAB 默认未选中的文本颜色换肤
 *
 */
public class TabTextColorAttr extends SkinAttr {

    public TabTextColorAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * 获取标签所在在控件为string
	 */
    @Override
    public String getAttrName() {
        return "tabTextColor";
    }

    /**
     * 设置属性
     */
    @Override
    public void apply(SkinResources resource, View view, String attrValue, String attrName) {
    	
        if (view != null && view instanceof TabLayout){
            if ("color".equals(attrName)){
            	
				final TabLayout tabLayout = (TabLayout) view;
				// The current selected color is read first; with no text colors, or a selected
				// color of 0, nothing is changed.
				final ColorStateList tabSelectedTextColors = tabLayout.getTabTextColors();
				final int[] selectedState = new int[]{android.R.attr.state_selected};
				final int tabSelectedTextColor = tabSelectedTextColors == null ? 0
						: tabSelectedTextColors.getColorForState(selectedState, 0);
				if (tabSelectedTextColor != 0) {
					// A state list resource gives its default color; otherwise the plain color is
					// read. Example: a list with selected 0xFFFF0000 and default 0xFF888888 gives
					// 0xFF888888.
					final ColorStateList tabTextColorList = resource.getColorStateList(attrValue);
					final int tabTextColor = tabTextColorList == null ? resource.getColor(attrValue)
							: tabTextColorList.getDefaultColor();
					// 0 is read as not found, so the text colors stay unchanged.
					if (tabTextColor != 0) {
						tabLayout.setTabTextColors(tabTextColor, tabSelectedTextColor);
					}
				}
            	
            }
        }
        
    }

}
