/*
 * An effect view that keeps only its effect text: blank input becomes a default string, and it is
 * stored through BaseView. Its drawing, layout, message and animation hooks either call the
 * superclass or do nothing.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageListener;
import com.nd.texteffect.bean.EffectType;

import java.util.ArrayList;
import java.util.List;

public class ParallelView extends BaseView implements MessageListener {
	
	private List<TextPaint> paints;
	
	/**
	 * Needs an AttributeSet; unlike the other views there is no constructor that takes only a
	 * Context.
	 */
	public ParallelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public ParallelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		paints = new ArrayList<TextPaint>();
		for (int i = 0; i < 15; i++) {
			TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	public void onMessage(Message msg) {
		
	}
	
	@Override
	public void startAnimation() {
	}
	
	@Override
	public void stopAnimation() {
		
	}
	
	@Override
	public EffectType getEffectType() {
		return EffectType.PARALLET;
	}
	
	@Override
	public String getEffectText() {
		return effectText;
	}
	
	@Override
	public void setEffectText(String text) {
		// Null, empty or whitespace-only text falls back to the default string for this effect.
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
			text = getContext().getString(R.string.texteffect_parallet);
		}
		// Only changed text is passed to BaseView, whose stored value getEffectText returns.
		if (!text.equals(effectText)) {// 如果和现在的内容不一样才set
			super.setEffectText(text);
		}
	}
	
}
