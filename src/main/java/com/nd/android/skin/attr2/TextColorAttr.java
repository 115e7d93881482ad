/*
 * Skin attribute handler that recolors TextView text from a skin color, preferring a
 * ColorStateList so per-state colors survive, and falling back to a single color int.
 */
package com.nd.android.skin.attr2;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.sdp.imapp.fix.Hack;

public class TextColorAttr extends SkinAttr {

	public TextColorAttr() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getAttrName() {
		return "textColor";
	}

	@Override
	public void apply(SkinResources skinResources, View view, String resName, String typeName) {
		if ("color".equals(typeName) && view instanceof TextView) {
			ColorStateList color = skinResources.getColorStateList(resName);
			if (color != null)
				((TextView) view).setTextColor(color);
			else {
				int textColor = skinResources.getColor(resName);
				// A result of 0 is taken as not found, so the text keeps its current color; fully
				// transparent black cannot be applied this way.
				if (textColor != 0)
					((TextView) view).setTextColor(textColor);
			}
		}
	}

}
