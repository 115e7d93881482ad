/*
 * Builds a menu item as a vertical layout inflated from popmenu_blur_menu_item, with an icon and a
 * title found by id, and keeps every touch for itself rather than its children.
 */
package com.nd.module_popmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuItemView extends LinearLayout {
	private ImageView iconView;
	private TextView titleView;

	public MenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public MenuItemView(Context context){
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		inflate(context, R.layout.popmenu_blur_menu_item, this);
		iconView = (ImageView) findViewById(R.id.img);
		titleView = (TextView) findViewById(R.id.text);
	}

	public void setIconDrawable(Drawable drawable) {
		// The null checks cover a layout that lacks the img or text id.
		if (iconView != null) {
			iconView.setImageDrawable(drawable);
		}
	}

	public void setTitle(String string) {
		if (titleView != null) {
			titleView.setText(string);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every event stops touches from reaching the children, so the item reacts as
		// a single unit.
		return true;
	}
}
