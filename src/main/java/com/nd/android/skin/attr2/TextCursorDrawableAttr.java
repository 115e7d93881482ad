/*
 * Skin attribute handler that replaces a TextView's text cursor with a skin drawable by writing
 * into the view's private editor object through reflection.
 */
package com.nd.android.skin.attr2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.android.skin.util.ReflectUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class TextCursorDrawableAttr extends SkinAttr {

	public TextCursorDrawableAttr() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getAttrName() {
		return "textCursorDrawable";
	}

	@Override
	public void apply(SkinResources resources, View view, String resName, String typeName) {
		if (view instanceof TextView && "drawable".equals(typeName)) {
			Drawable cursorDrawable = resources.getDrawable(resName);
			if (cursorDrawable != null) {
				try {
					// The cursor drawables live on the TextView's internal mEditor object; when
					// ReflectUtil returns no such field, nothing is changed.
					Field editorField = ReflectUtil.getField(view, "mEditor");
					if (editorField != null) {
						editorField.setAccessible(true);
						// The field is given a two-element array holding the same drawable twice,
						// so both cursor slots show the skin image.
						ReflectUtil.setFieldValue(editorField.get(view), "mCursorDrawable", new Drawable[] { cursorDrawable,
								cursorDrawable });
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
