/*
 * Skin attribute handler that swaps a Toolbar's navigation icon for the drawable the skin
 * resources supply under the given name, ignoring other views and any type other than drawable.
 */
package com.nd.android.skin.attr2;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

public class NavigationIconAttr extends SkinAttr {

	public NavigationIconAttr() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getAttrName() {
		return "navigationIcon";
	}

	@Override
	public void apply(SkinResources skinResources, View view, String resName, String typeName) {
		if (view != null && view instanceof Toolbar) {
			if ("drawable".equals(typeName)) {
				Drawable drawable = skinResources.getDrawable(resName);
				// A null drawable means the skin has no such resource, so the current icon is
				// kept.
				if (drawable != null)
					((Toolbar) view).setNavigationIcon(drawable);
			}
		}
	}

}
