/*
 * Single-View counterpart of BaseGroupView that stores the effect text, duration and end listener.
 * Start and stop do nothing here, and the type defaults to AIRPLANE unless a subclass overrides
 * it. There is no one-argument constructor, so an AttributeSet must always be passed.
 */
package com.nd.texteffect.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.bean.EffectType;

public class BaseView extends View implements EffectView{
	protected EffectEndListener listener;
	protected String effectText;
	protected int duration;
	public BaseView(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0, so initView runs exactly once for either constructor.
		this(context, attrs, 0);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		
	}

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
		return EffectType.AIRPLANE;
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
		// Calling this before setAnimatorListener does nothing.
		if (listener != null) {
			listener.effectEnd();
		}
	}
	
	@Override
	public void setEffectText(String effectText) {
		this.effectText = effectText;
	}
}
