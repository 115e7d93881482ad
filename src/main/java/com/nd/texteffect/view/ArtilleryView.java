/*
 * Plays an effect in which a cannon image near the right edge animates, then the message pieces
 * queued to its right enter one by one and fly left along a quadratic arc. setEffectText builds
 * the pieces and requests layout, and onLayout builds the arc from the first piece's width, so
 * text must be set before layout. onDraw runs states 0 (reset), 1 (animating) and 2 (static final
 * frame). The effect ends as soon as no piece is still waiting in the queue.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.pinyin.TextSplitter;

import java.util.ArrayList;
import java.util.List;

public class ArtilleryView extends BaseView {
	/**
	 * Ten frames: four distinct images, then the fourth repeated six times. The drawn index is
	 * (frameCount / 10) % 10, so each one holds for ten ticks.
	 */
	private Drawable[] frames;
	private int frameCount;
	private List<FlyingText> shells;
	private TextPaint paint;
	/**
	 * Arc points from target leftward to one cannon width off the left edge, 3.5 px apart.
	 */
	private List<PointF> trajectory;
	/**
	 * Point where pieces join the arc: 95% of the width minus the cannon width and the first
	 * piece's width, at half height.
	 */
	private PointF target;
	private PointF start;
	private PointF control;
	//state: 0:reset, 1:animating, 2:finished
	private int state;
	public ArtilleryView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public ArtilleryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ArtilleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		int[] frameResources = {R.drawable.flashchat_texteffect_icon_artillery1,
				R.drawable.flashchat_texteffect_icon_artillery2, R.drawable.flashchat_texteffect_icon_artillery3,
				R.drawable.flashchat_texteffect_icon_artillery4, R.drawable.flashchat_texteffect_icon_artillery4,
				R.drawable.flashchat_texteffect_icon_artillery4, R.drawable.flashchat_texteffect_icon_artillery4,
				R.drawable.flashchat_texteffect_icon_artillery4, R.drawable.flashchat_texteffect_icon_artillery4,
				R.drawable.flashchat_texteffect_icon_artillery4};
		frames = new Drawable[frameResources.length];
		for (int i = 0; i < frameResources.length; i++) {
			frames[i] = getResources().getDrawable(frameResources[i]);
			if (frames != null) {
				frames[i].setBounds(0, 0, frames[i].getMinimumWidth(), frames[i].getMinimumHeight());				
			}
		}
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				16, this.getResources().getDisplayMetrics()));
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		buildTrajectory();
	}
	
	private void buildTrajectory() {
		if (trajectory == null) {
			trajectory = new ArrayList<PointF>();
		}
		trajectory.clear();
		target = new PointF(getMeasuredWidth() * 19 / 20 - frames[0].getMinimumWidth() - shells.get(0).width, getMeasuredHeight() >> 1);
		start = new PointF(0 - frames[0].getMinimumWidth(), (getMeasuredHeight() >> 1) + frames[0].getMinimumHeight() / 4);
		control = new PointF(getMeasuredWidth() / 6, (getMeasuredHeight() >> 1) - frames[0].getMinimumHeight() + 20);
		// For example, width 400, cannon width 50 and piece width 24 give target.x = 380 - 50 - 24
		// = 306 and start.x = -50. That makes count = 356 / 3.5 = 101 points, with x from 306 to
		// -44.
		int count = (int) ((target.x - start.x) / 3.5f);
		float t;
		for (int i = 0; i < count; i++) {
			t = (float) i / (float) count;
			PointF p = new PointF();
			p.x = target.x - i * 3.5f;
			// Quadratic Bezier in y from target (t = 0) through control toward start (t = 1).
			p.y = ((1 - t) * (1 - t)) * target.y + 2 * (1 - t) * t * control.y + t * t * start.y;
			trajectory.add(p);
		}
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
			return;
		}
		if (state == 0) {
			frameCount = 0;
			resetShells();
			state = 1;
			invalidate();
		} else if (state == 1) {
			int frameLen = frames.length;
			int count = 0;
			// Opening phase: pieces stay queued while images 0 to 3 play. Since count stays 0, the
			// branch below also draws and increments, so frameCount rises by 2 per draw and the
			// phase lasts 20 draws.
			if (frameCount / 10 < 4) {
				canvas.save();
				canvas.translate(getMeasuredWidth() * 19 / 20 - frames[0].getMinimumWidth(), getMeasuredHeight() >> 1);
				frames[(frameCount / 10) % frameLen].draw(canvas);
				canvas.restore();
				frameCount++;
			} else {
				for (int i = 0; i < shells.size(); i++) {
					float x = shells.get(i).pos.x;
					// A piece at or left of target and not yet off the left edge takes its next
					// arc point. Others slide left 3.5 px, the arc spacing, so a queued piece
					// joins at index 0.
					if (x + shells.get(i).width > 0 && shells.get(i).pos.x <= target.x) {
						int index = shells.get(i).trajectoryIndex;
						shells.get(i).updatePosition(trajectory.get(index));
						shells.get(i).drawText(canvas);
						shells.get(i).trajectoryIndex++;
						count++;
					} else {
						shells.get(i).updatePosition(null);
						x = shells.get(i).pos.x;
						// Pieces gone off the left edge count as done, as do pieces in flight.
						if (x + shells.get(i).width <= 0) {
							count++;
						}
					}
				}
			}
			// Reached once no piece is still queued right of target; the cannon rests on image 3
			// and no further redraw is requested.
			if (count == shells.size()) {
				canvas.save();
				canvas.translate(getMeasuredWidth() * 19 / 20 - frames[0].getMinimumWidth(), getMeasuredHeight() >> 1);
				frames[3].draw(canvas);
				canvas.restore();
				state = 2;
				notifyEffectEnd();
			} else {
				canvas.save();
				canvas.translate(getMeasuredWidth() * 19 / 20 - frames[0].getMinimumWidth(), getMeasuredHeight() >> 1);
				// After the opening phase the index keeps cycling, so images 0 to 3 replay every
				// 100 ticks.
				frames[(frameCount / 10) % frameLen].draw(canvas);
				canvas.restore();
				frameCount++;
				invalidate();
			}
		} else {
			// Replays the same stepping from a fresh queue, without drawing, until the end
			// condition holds. It then draws the pieces where they were at that moment.
			resetShells();
			int len = shells.size();
			int count = 0;
			while (count < len) {
				count = 0;
				for (int i = 0; i < len; i++) {
					float x = shells.get(i).pos.x;
					if (x + shells.get(i).width > 0 && shells.get(i).pos.x <= target.x) {
						int index = shells.get(i).trajectoryIndex;
						shells.get(i).updatePosition(trajectory.get(index));
						shells.get(i).trajectoryIndex++;
						count++;
					} else {
						shells.get(i).updatePosition(null);
						x = shells.get(i).pos.x;
						if (x + shells.get(i).width <= 0) {
							count++;
						}
					}
				}
			}
			for (int i = 0; i < shells.size(); i++) {
				float x = shells.get(i).pos.x;
				if (x + shells.get(i).width > 0 && shells.get(i).pos.x <= target.x) {
					shells.get(i).drawText(canvas);
				}
			}
			canvas.save();
			canvas.translate(getMeasuredWidth() * 19 / 20 - frames[3].getMinimumWidth(), getMeasuredHeight() >> 1);
			frames[3].draw(canvas);
			canvas.restore();
		}
	}
	
	private void resetShells() {
		// The first piece is queued one step past target and each next one after the previous
		// width plus 2 px; y uses the first piece's width for all.
		float x = target.x + 3.5f;
		for (int i = 0; i < shells.size(); i++) {
			shells.get(i).trajectoryIndex = 0;
			shells.get(i).pos.x = x;
			shells.get(i).pos.y = (getMeasuredHeight() >> 1) - shells.get(0).width;
			x += 2 + shells.get(i).width;
		}
	}

	@Override
	public void stopAnimation() {
		// Jumps to the static frame without calling notifyEffectEnd.
		state = 2;
		invalidate();
	}

	@Override
	public void startAnimation() {
		state = 0;
		invalidate();
	}

	@Override
	public EffectType getEffectType() {
		return EffectType.ARTILLERY;
	}

	@Override
	public void setEffectText(String text) {
		// Blank or whitespace-only text falls back to the default string resource, and unchanged
		// text keeps the current pieces.
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
			text = getContext().getString(R.string.texteffect_artillery);
		}
		if (text.equals(effectText)) {
			return;
		}
		super.setEffectText(text);
		shells = new ArrayList<ArtilleryView.FlyingText>();
		// Emotion codes are decoded to images at the text size, then split into pieces that each
		// become a FlyingText.
		CharSequence s = EmotionManager.getInstance().decode(text, (int)paint.getTextSize(), (int)paint.getTextSize());
		ArrayList<CharSequence> list = TextSplitter.splitByEmotion(s);
		FlyingText flyingText;
		for (int i = 0; i < list.size(); i++) {
			flyingText = new FlyingText(list.get(i), paint);
			shells.add(flyingText);
		}
		requestLayout();
	}



	/**
	 * One piece in a centered StaticLayout as wide as a sample glyph plus 8 px, so each piece
	 * wraps into a narrow column; halfHeight centers it vertically on its arc point.
	 */
	private class FlyingText {
		public PointF pos = new PointF();
		public float width;
		public float halfHeight;
		public int trajectoryIndex;
		private StaticLayout layout;
		public FlyingText(CharSequence text, TextPaint paint) {
			layout = new StaticLayout(text, paint, (int)paint.measureText("\u7f51")+8, Layout.Alignment.ALIGN_CENTER, 1, 0, true);

			width = layout.getWidth();
			halfHeight = layout.getHeight() / 2;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public void updatePosition(PointF p) {
			if (p == null) {
				// Moves by the arc spacing, so the queue advances in step with pieces in flight.
				pos.x -= 3.5f;
			} else {
				pos.x = p.x;
				pos.y = p.y - halfHeight;
			}
		}
		
		public void drawText(Canvas canvas) {
			canvas.save();
			canvas.translate(pos.x, pos.y);
			layout.draw(canvas);
			canvas.restore();
		}
	}
}
