/*
 * Shows the text dropping down with a bounce while twelve icons fan out from the centre in a ring.
 * init inflates the layout, adds the icons hidden and builds one text animation. Its second stage,
 * when it ends, starts the fan-out, and the last icon's animator reports the effect end.
 * layoutState and positions let onLayout put the icons back in their fanned places after a stop or
 * a relayout.
 */
package com.nd.texteffect.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseGroupView;
import com.nd.texteffect.bean.EffectType;

import java.util.ArrayList;
import java.util.List;

public class ShyView extends BaseGroupView {
	
	private ArrayList<ImageView> imageViews;
	private Animation shyAnimation;
	/**
	 * Target offsets of the icons, recomputed on every layout from the current size.
	 */
	private List<PointF> positions = new ArrayList<PointF>();
	private TextView textView;
	
	// 动画过程中布局状态 0 正常状态 1 表示textview和imageviews分家状态
	private int layoutState;
	
	public ShyView(Context context) {
		super(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public ShyView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}
	
	public ShyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	@Override
	public void init() {
		inflate(getContext(), R.layout.texteffect_layout_shy, this);
		textView = (TextView) findViewById(R.id.tv_text);
		addImages();
		shyAnimation = createShyAnimation(textView);
	}
	
	private void addImages() {
		// Twelve entries; index i becomes an icon at angle i × 30 degrees, so the list fills a
		// full circle.
		int[] shyImages = new int[] { R.drawable.flashchat_texteffect_icon_shy_6,
				R.drawable.flashchat_texteffect_icon_shy_5, R.drawable.flashchat_texteffect_icon_shy_8,
				R.drawable.flashchat_texteffect_icon_shy_4, R.drawable.flashchat_texteffect_icon_shy_11,
				R.drawable.flashchat_texteffect_icon_shy_2, R.drawable.flashchat_texteffect_icon_shy_7,
				R.drawable.flashchat_texteffect_icon_shy_10, R.drawable.flashchat_texteffect_icon_shy_3,
				R.drawable.flashchat_texteffect_icon_shy_9, R.drawable.flashchat_texteffect_icon_shy_10,
				R.drawable.flashchat_texteffect_icon_shy_1
		};
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < shyImages.length; i++) {
			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Every icon starts at the centre of the view and moves only by translation.
			lps.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			ImageView shyImageView = new ImageView(getContext());
			shyImageView.setLayoutParams(lps);
			shyImageView.setImageResource(shyImages[i]);
			// Hidden until the fan-out, so only the text shows at first.
			shyImageView.setVisibility(INVISIBLE);
			
			imageViews.add(shyImageView);
			addView(shyImageView);
		}
	}
	
	private Animation createShyAnimation(final View target) {
		// 文字动画
		AnimationSet textViewAnim = new AnimationSet(true);
		// 第一阶段，上移文字（先移去上边）
		TranslateAnimation offTop = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.1f);
		// First stage: the text moves from one full height below its place up to a tenth of its
		// height below it, over 600ms.
		offTop.setDuration(600);
		offTop.setFillAfter(true);
		offTop.setInterpolator(new LinearInterpolator());
		textViewAnim.addAnimation(offTop);
		// 第二阶段,压住文字向下移动（再移去下边）
		TranslateAnimation offDown = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0.1f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		// Second stage: the text moves back down to one full height below, starting when the first
		// ends, so the whole set lasts 1200ms.
		offDown.setDuration(600);
		offTop.setFillAfter(true);
		offDown.setStartOffset(600);
		offDown.setInterpolator(new LinearInterpolator());
		offDown.setAnimationListener(new Animation.AnimationListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			// Runs when the second stage ends, so the drop and the fan-out start together.
			@Override
			public void onAnimationEnd(Animation animation) {
				// 文字坐下动画，文字有一次位移，需要使用另一个动画消除位移
				TranslateAnimation sitDownAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
				// Brings the text from one height below back to its place in 300ms, overshooting
				// slightly like a bounce.
				sitDownAnim.setDuration(300);
				sitDownAnim.setInterpolator(new OvershootInterpolator());
				// Clears the finished set before starting, so the new animation replaces it.
				target.clearAnimation();
				target.startAnimation(sitDownAnim);// 加入文字坐立动画
				
				final int count = imageViews.size();
				for (int i = 0; i < count; i++) {
					imageViews.get(i).setVisibility(VISIBLE);
					// Even icons travel 0.4 of the half size, odd ones 0.7, which makes the ring
					// uneven.
					float rate = i % 2 == 0 ? 0.4f : 0.7f;
					// The y offset uses cos and the x offset uses sin, so index 0 goes straight
					// down and index 3 goes right. For a 400×600 view, icon 3 ends near x = 200 ×
					// 0.7 = 140, y ≈ 0.
					ObjectAnimator posyAnim = ObjectAnimator.ofFloat(imageViews.get(i), "translationY", 0, (float) (Math
							.cos(i * 30 * (Math.PI / 180.0)) * (getMeasuredHeight() >> 1)) * rate);
					
					ObjectAnimator posxAnim = ObjectAnimator.ofFloat(imageViews.get(i), "translationX", 0, (float) Math
							.sin(i * 30 * (Math.PI / 180.0)) * (getMeasuredWidth() >> 1) * rate);
					AnimatorSet set = new AnimatorSet();
					
					set.playTogether(posxAnim, posyAnim);
					
					set.setDuration(400);
					set.setInterpolator(new DecelerateInterpolator());
					set.start();
					// 最后一只动画结束时，notify抖动结束
					if (i == count - 1) {
						// Only the last icon's set reports the end; all sets share the same 400ms
						// duration.
						set.addListener(new Animator.AnimatorListener() {
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}
							
							@Override
							public void onAnimationStart(Animator animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animator animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animator animation) {
								notifyEffectEnd();// 最后一只移动结束后，整个抖动动画结束
							}
							
							@Override
							public void onAnimationCancel(Animator animation) {
								
							}
						});
					}
				}
			}
		});
		textViewAnim.addAnimation(offDown);
		return textViewAnim;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Cleared first so the list stays one entry per icon across repeated layouts.
		positions.clear();
		int count = imageViews.size();
		for (int i = 0; i < count; i++) {
			// Uses the same angles and rates as the fan-out: for a 400×600 view, icon 0 goes to
			// (0, 120) and icon 1 to (70, ~227).
			float rate = i % 2 == 0 ? 0.4f : 0.7f;
			positions
					.add(new PointF(
							(float) (Math.sin(i * 30 * (Math.PI / 180.0)) * (getMeasuredWidth() >> 1) * rate),
							(float) (Math.cos(i * 30 * (Math.PI / 180.0)) * (getMeasuredHeight() >> 1) * rate)));
		}
		// Icons that are fanned out keep their places after a relayout, for example one caused by
		// stopAnimation.
		if (layoutState == 1) {// 分家状态下重新布局时，重新设置位移到相应的值
			for (int i = 0; i < count; i++) {
				imageViews.get(i).setVisibility(VISIBLE);
				imageViews.get(i).setTranslationX(positions.get(i).x);
				imageViews.get(i).setTranslationY(positions.get(i).y);
			}
		}
	}
	
	@Override
	public void setEffectText(String text) {
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
			text = getContext().getString(R.string.texteffect_shy);
		}
		if (!text.equals(effectText)) {// 如果和现在的内容不一样才set
			super.setEffectText(text);
			CharSequence cs = EmotionManager.getInstance().decode(text, (int) textView.getTextSize(),
					(int) textView.getTextSize());
			textView.setText(cs);
		}
	}
	
	@Override
	public void stopAnimation() {
		// Stopping puts the icons straight in their fanned places through onLayout, and does not
		// report an end.
		layoutState = 1;
		// Clearing the animation returns the text to its laid-out place at once.
		textView.clearAnimation();// 清除文字动画
		requestLayout();
	}
	
	@Override
	public void startAnimation() {
		// Back to the start state: icons hidden and onLayout not re-placing them, before the text
		// animation runs again.
		layoutState = 0;
		final int count = imageViews.size();
		for (int i = 0; i < count; i++) {
			imageViews.get(i).setVisibility(INVISIBLE);
		}
		// The same animation object is reused on each start.
		textView.startAnimation(shyAnimation);
	}
	
	@Override
	public EffectType getEffectType() {
		return EffectType.SHY;
	}
	
}
