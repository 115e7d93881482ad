/*
 * Skin attribute handler that restyles a Toolbar's title text from a style the skin resources look
 * up by name, reading it through the skin's own context.
 */
package com.nd.android.skin.attr2;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

public class TitleTextAppearanceAttr extends SkinAttr{

	public TitleTextAppearanceAttr() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public String getAttrName() {
		return "titleTextAppearance";
	}

	@Override
	public void apply(SkinResources skinResources, View view, String resName, String typeName) {
		if(view instanceof Toolbar) {
            // typeName is not checked, so any type name leads to a style lookup.
            int styleId = skinResources.getStyleId(resName);
            // Any RuntimeException from applying the style is printed and swallowed, so the title
            // keeps its previous look and the caller carries on.
            try {
                ((Toolbar) view).setTitleTextAppearance(skinResources.getContext(), styleId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
	}
}
