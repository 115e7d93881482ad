/*
 * Abstract RelativeLayout base for effect views that are built from several child views. It stores
 * the effect text, a duration and one end listener, and every constructor calls the subclass's
 * init() right after the super constructor. startAnimation and stopAnimation do nothing here, and
 * the type reports RANDOM unless a subclass overrides it. Subclasses call notifyEffectEnd when
 * their animation finishes.
 */
package com.nd.texteffect.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.bean.EffectType;

public abstract class BaseGroupView extends RelativeLayout implements EffectView {
	protected EffectEndListener listener;
	protected int duration;
	
	protected String effectText;
	
	public BaseGroupView(Context context) {
		super(context);
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BaseGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs from every constructor before subclass field initializers have run, so it must not rely
	 * on them.
	 */
	public abstract void init();

	public int getDuration() {
		return this.duration;
	}
	
	public void setmDuration(int duration) {
		this.duration = duration;
	}
	

	@Override
	public void startAnimation() {
		
	}
	
	@Override
	public void stopAnimation() {
		
	}
	
	@Override
	public EffectType getEffectType() {
		return EffectType.RANDOM;
	}

	@Override
	public String getEffectText() {
		return effectText;
	}

	@Override
	public void setAnimatorListener(EffectEndListener listener) {
		this.listener = listener;
	}
	
	// 动画执行完毕调用通知动画空间
	public void notifyEffectEnd() {
		// If no listener was set through setAnimatorListener, the end is dropped without any
		// effect.
		if (listener != null) {
			listener.effectEnd();
		}
	}
	
	@Override
	public void setEffectText(String effectText) {
		this.effectText = effectText;
	}
}
