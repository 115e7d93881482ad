/*
 * Shows the effect text above its pinyin, inflated from a layout with a source TextView and a
 * CursorTextView. setEffectText runs updateText, which sizes both views by text length, breaks
 * long text into lines of 15 pieces, decodes emoticons and fills the pinyin view. startAnimation
 * starts a 10-second CountDownTimer and the cursor blink. When the timer finishes it stops the
 * blink and reports the effect end.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseGroupView;
import com.nd.texteffect.base.EffectView;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.pinyin.PinyinConverter;
import com.nd.texteffect.pinyin.TextSplitter;
import com.nd.texteffect.view.widget.CursorTextView;

import java.util.ArrayList;

/**
 * 拼音显示效果：显示原文本和对应的拼音
 */
public class PinyinView extends BaseGroupView implements EffectView {
	/**
	 * One timer, created in init and restarted on each startAnimation.
	 */
	private CountDownTimer timer;
	private TextView sourceView;// 原文本
	private CursorTextView pinyinView;// 拼音文本
	/**
	 * Line width used both for the text size thresholds and for where line breaks go.
	 */
	private final int charsPerLine = 15;// 如果是有表情，拼音，要按照15个每行
	
	public PinyinView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public PinyinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PinyinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void init() {
		View rootView = inflate(getContext(), R.layout.texteffect_layout_pinyinview, this);
		sourceView = (TextView) rootView.findViewById(R.id.tv_pinyinview_source);
		pinyinView = (CursorTextView) rootView.findViewById(R.id.tv_pinyinview_pinyin);
		
		// Runs 10 seconds; the 1-second ticks are unused, so only onFinish matters.
		timer = new CountDownTimer(10000, 1000) {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				// Stops the blink before notifying, so listeners see a stopped view.
				PinyinView.this.stopAnimation();
				notifyEffectEnd();
			}
		};
	}
	
	@Override
	public void startAnimation() {
		super.startAnimation();
		// The timer must exist, so init has to run before this.
		timer.start();
		pinyinView.startBlink();
	}
	
	@Override
	public void stopAnimation() {
		super.stopAnimation();
		pinyinView.stopBlink();
	}
	
	// 根据文字长度自动调整显示大小
	private void adjustTextSize() {
		// Uses the length of the text as set: up to 3 chars scales by 2 (32dp text, 22dp pinyin),
		// up to 15 by 1.2 (19.2dp, 13.2dp), longer ones stay at 16dp and 11dp.
		float rate = 1.0f;
		int length = effectText.length();
		if (length <= 3) {
			rate = 2.0f;
		} else if (length <= charsPerLine) {
			rate = 1.2f;
		} else {
			rate = 1.0f;
		}
		sourceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * rate);
		pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11 * rate);
		// Caps the pinyin view at five lines of its new line height, which is why the size is set
		// first.
		pinyinView.setMaxHeight(pinyinView.getLineHeight() * 5);
	}
	
	// 更新原文本和拼音
	private void updateText() {
		adjustTextSize();// 调整显示大小规则
		// 换行
		StringBuilder sb = new StringBuilder();
		// Splits the decoded text into pieces, each a character or an emoticon, so one emoticon
		// counts as one unit when breaking lines.
		ArrayList<CharSequence> styledTexts = TextSplitter.splitByEmotion(EmotionManager.getInstance().decode(
				effectText, (int) sourceView.getTextSize(), (int) sourceView.getTextSize()));
		// Only text with more than 15 pieces is rebuilt; shorter text keeps its original string.
		if (styledTexts != null && styledTexts.size() > charsPerLine) {
			for (int i = 0; i < styledTexts.size(); i++) {
				sb.append(styledTexts.get(i));
				// Adds a newline after every 15th piece: with 20 pieces, one break follows piece
				// 15. The rebuilt string replaces effectText, so getEffectText then returns it
				// with these breaks.
				if (i > 0 && (i + 1) % charsPerLine == 0) {
					sb.append("\n");
				}
			}
			// 重新赋值
			effectText = sb.toString();
		}
		// 需要表情解析
		CharSequence sourceCs = EmotionManager.getInstance().decode(effectText, (int) sourceView.getTextSize(),
				(int) sourceView.getTextSize());
		// The source text is decoded again from the rebuilt string, so the line breaks and
		// emoticons both show.
		sourceView.setText(sourceCs);
		// The pinyin is made from the same rebuilt text, and its emoticon codes are decoded at the
		// pinyin size.
		String pinYin = PinyinConverter.convertToPinyin(effectText, "");
		CharSequence pinyinCs = EmotionManager.getInstance().decode(pinYin, (int) pinyinView.getTextSize(),
				(int) pinyinView.getTextSize());
		pinyinView.setSource(pinyinCs);
	}
	
	@Override
	public EffectType getEffectType() {
		return EffectType.PINYIN;
	}
	
	@Override
	public void setEffectText(String text) {
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
			text = getContext().getString(R.string.texteffect_pinyin);
		}
		// The comparison uses effectText after any line-break rewrite, so long text set twice is
		// processed again.
		if (!text.equals(effectText)) {// 如果和现在的内容不一样才set
			super.setEffectText(text);
			// Must follow super.setEffectText, since updateText reads the stored effectText.
			updateText();
			requestLayout();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
}
