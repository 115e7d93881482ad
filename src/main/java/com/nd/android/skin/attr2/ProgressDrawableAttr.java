/*
 * Handles "progressDrawable" by replacing a ProgressBar's progress drawable with one from the
 * skin.
 */
package com.nd.android.skin.attr2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

/**
 * ProgressDrawable换肤
 *
 */
public class ProgressDrawableAttr extends SkinAttr {

    public ProgressDrawableAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * 获取ProgressDrawable为string
	 */
    @Override
    public String getAttrName() {
        return "progressDrawable";
    }

    /**
     * 设置属性
     */
    @Override
    public void apply(SkinResources resource, View view, String attrValue, String attrName) {
        // Needs a ProgressBar and a drawable-type resource; anything else is ignored.
        if (view != null && view instanceof ProgressBar) {
            if ("drawable".equals(attrName)) {
                ProgressBar progressBar = (ProgressBar) view;
                Drawable drawable = resource.getDrawable(attrValue);
                if (drawable != null) {
                	// Bounds come from the minimum size, e.g. 0,0,200,4 for minimums of 200 by 4,
                	// before the drawable is handed to the bar; a null drawable leaves the current
                	// one.
                	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    progressBar.setProgressDrawable(drawable);
                }
            }
        }
        
    }
}
