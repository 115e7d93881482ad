/*
 * Handles "textAppearance" by applying a style from the skin to a TextView.
 */
package com.nd.android.skin.attr2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文本主题换肤
 *
 */
public class TextAppearanceAttr extends SkinAttr{

	public TextAppearanceAttr() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取xml所配置的属性
	 */
	@Override
	public String getAttrName() {
		return "textAppearance";
	}
	
	/**
     * 设置属性
     */
	@Override
	public void apply(SkinResources resource, View view, String attrValue, String attrName) {
		if (view != null && view instanceof TextView){
            // attrName here is the resource type and attrValue the style name; both must be
            // non-empty.
            if (!TextUtils.isEmpty(attrValue) && !TextUtils.isEmpty(attrName)){
                // 0 means the skin has no such style, and nothing is applied.
                int textAppearanceId = resource.getStyleId(attrValue);
                if (textAppearanceId != 0) {
                    // The style is applied with the skin's own context, so its attributes resolve
                    // against skin resources.
                    try{
                    	((TextView) view).setTextAppearance(resource.getContext(), textAppearanceId);
                    }catch (RuntimeException ex){
                    	// Runtime errors from applying the style are printed and otherwise
                    	// ignored, leaving the text as it was.
                    	ex.printStackTrace();
                    }
                }
            }
        }
        
	}

	
}
