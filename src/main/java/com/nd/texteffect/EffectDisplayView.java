/*
 * Hosts one animated text-effect view that fills this layout. setEffect replaces that child only
 * when the requested effect type differs from the current one, starting the new view's animation,
 * and otherwise just updates its text. The listener, stop and start calls act on whichever view is
 * current and do nothing before the first setEffect.
 */
package com.nd.texteffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.base.EffectEndListener;
import com.nd.texteffect.base.EffectFactory;
import com.nd.texteffect.base.EffectView;
import com.nd.texteffect.bean.EffectParams;
import com.nd.texteffect.bean.EffectType;

public class EffectDisplayView extends RelativeLayout {
	private Context context;
	private EffectView effectView;

	public EffectDisplayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContext(context);
	}

	public EffectDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}

	public EffectDisplayView(Context context) {
		super(context);
		initContext(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initContext(Context context) {
		this.context = context;
	}
	
	public void setEffect(int effectValue, String text) {
		EffectType type = EffectType.getType(effectValue);
		// Creating a fresh view is tied to a type change, so repeated calls with the same type
		// keep the running animation and only swap the text.
		if (effectView == null || effectView.getEffectType() != type) {
			releaseEffect();
			removeView((View) effectView);
			EffectParams params = new EffectParams(type);
			effectView = EffectFactory.createView(context, text, params);
			LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			addView((View) effectView, layoutParams);
			effectView.startAnimation();
		}
		if (!effectView.getEffectText().equals(text)) {
			effectView.setEffectText(text);
		}
	}

	private void releaseEffect() {
		if (effectView != null) {
		}
	}
	
	/**
	 * Applies only to the current view; this class does not pass the listener on to a view created
	 * by a later type change.
	 */
	public void setEffectListener(EffectEndListener listener) {
		if (effectView != null) {
			effectView.setAnimatorListener(listener);
		}
	}
	
	public void stopEffect() {
		if (effectView != null) {
			effectView.stopAnimation();
		}
	}
	
	public void startEffect() {
		if (effectView != null) {
			effectView.startAnimation();
		}
	}
}
