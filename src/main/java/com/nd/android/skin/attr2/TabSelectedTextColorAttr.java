/*
 * Handles "tabSelectedTextColor" for a TabLayout by replacing the selected text color with the
 * skin color while keeping the current normal text color.
 */
package com.nd.android.skin.attr2;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * TAB 所选中的文本颜色换肤
 *
 */
public class TabSelectedTextColorAttr extends SkinAttr {

    public TabSelectedTextColorAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取标签所在在控件为string
     */
    @Override
    public String getAttrName() {
        return "tabSelectedTextColor";
    }

    /**
     * 设置属性
     */
    @Override
    public void apply(SkinResources resource, View view, String attrValue, String attrName) {

        if (view != null && view instanceof TabLayout) {
            if ("color".equals(attrName)) {

                TabLayout tabLayout = (TabLayout) view;

                // The current normal color is kept; if the tabs have no text colors, or that color
                // is 0, nothing changes.
                final ColorStateList defaultTextColorList = tabLayout.getTabTextColors();
                int defaultTextColor = defaultTextColorList == null ? 0 : defaultTextColorList.getDefaultColor();
                if (defaultTextColor != 0) {
                	// A state list resource gives its state_selected color; otherwise the plain
                	// color is read. Example: a list with selected 0xFFFF0000 and default
                	// 0xFF888888 gives 0xFFFF0000.
                	ColorStateList tabSelectedTextColorList = resource.getColorStateList(attrValue);
                    final int[] selectedState = new int[]{android.R.attr.state_selected};
                    int tabSelectedTextColor = tabSelectedTextColorList == null ? resource.getColor(attrValue)
                            : tabSelectedTextColorList.getColorForState(selectedState, 0);
                    // 0 is read as not found, so the text colors stay unchanged.
                    if (tabSelectedTextColor != 0) {
                    	tabLayout.setTabTextColors(defaultTextColor, tabSelectedTextColor);
                    }
                }
            }
        }

    }
}
