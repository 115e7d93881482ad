/*
 * Shows a still preview of a text effect. setEffect builds or reuses a full-size effect view the
 * same way the display view does, then clears its animator listener and stops its animation, so
 * only a static rendering remains.
 */
package com.nd.texteffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.base.EffectFactory;
import com.nd.texteffect.base.EffectView;
import com.nd.texteffect.bean.EffectParams;
import com.nd.texteffect.bean.EffectType;

/**
 * 特效预览，不播放动画
 *
 */
public class EffectInputPreview extends RelativeLayout {
	private Context context;
	private EffectView effectView;

	public EffectInputPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContext(context);
	}

	public EffectInputPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}

	public EffectInputPreview(Context context) {
		super(context);
		initContext(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initContext(Context context) {
		this.context = context;
		// Keeps a background already supplied, for example from layout attributes read by the
		// super constructor, and only falls back to the default color.
		if (getBackground() == null) {
			setBackgroundResource(R.color.texteffect_input_preview_bg);
		}
	}
	
	public void setEffect(int effectValue, String text) {
		EffectType type = EffectType.getType(effectValue);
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
		// Runs on every call, including right after a new view was started above, so the preview
		// never keeps animating.
		effectView.setAnimatorListener(null);
		effectView.stopAnimation();
	}

	private void releaseEffect() {
		if (effectView != null) {
		}
	}
}
