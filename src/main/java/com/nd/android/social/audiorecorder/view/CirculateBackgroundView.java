/*
 * Animates a bitmap that grows outward from a central gap: the source grows leftward and a copy
 * rotated 180 degrees grows rightward. Each start call advances offset by speed, wraps at maxStep
 * while counting cycles up to maxCycles, and then invalidates the view. AnimHandler turns messages
 * from the caller into start calls and observer ticks. waveType selects the drawing: moment draws
 * the bitmaps, voice draws copies scaled to level/7 of their height, and clone draws nothing.
 * onMeasure must run first, because it sizes the bitmaps, builds the mirror and computes maxStep
 * and maxCycles.
 */
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.android.social.audiorecorder.R;
import com.nd.android.social.audiorecorder.core.util.BitmapUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public class CirculateBackgroundView extends View
{
	private Bitmap sourceBitmap;
	private Bitmap mirrorBitmap;
	private int bitmapWidth;
	private int bitmapHeight;

	/**
	 * 水平滚动方向
	 **/
	private int mode = 0;

	public static final int DIR_LEFT = 0;

	/**
	 * 当前位置
	 **/
	private int position;

	/**
	 * 当前偏移量
	 **/
	private int offset = 1;

	/**
	 * 垂直偏移量
	 **/
	private int topOffset;

	/**
	 * 每次增加的位移
	 **/
	private int speed;
	/**
	 * Width of the empty centre band between the halves; 0 until setGapBtwLeftAndRight applies a
	 * value.
	 */
	private int gapWidth;

	/**
	 * 控件宽度
	 **/
	private int viewWidth;
	private int viewHeight;

	/**
	 * 可以重复显示的最大长度
	 **/
	private int maxStep;

	/**
	 * 最大循环次数
	 **/
	private int maxCycles;

	/**
	 * 当前循环次数
	 **/
	private int cycleCount;

	private AnimHandler handler;

	/**
	 * Set once the copies reach the view edge; drawWaves then adds clipped edge pieces, and
	 * updateMode stops fast-forwarding.
	 */
	private boolean finished;

	private static class AnimHandler extends Handler
	{
		private WeakReference<CirculateBackgroundView> viewRef;

		public AnimHandler(CirculateBackgroundView view)
		{
			viewRef = new WeakReference<CirculateBackgroundView>(view);
			if (Boolean.FALSE)
			{
				System.out.println(Hack.class);
			}
		}

		/**
		 * what 1 draws a frame at the live voice level in voice mode, what 3 always draws a plain
		 * frame, and what 2 only signals onStart. A tick is sent only when arg1 is divisible by
		 * 100, as arg1 / 1000 in integer division: 2300 gives onTick(2), while 2350 gives no tick.
		 */
		@Override
		public void handleMessage(Message msg)
		{
			CirculateBackgroundView view = viewRef.get();
			if (view != null)
			{
				if (msg.what == 1)
				{
					if (view.waveType == WAVE_FOR_VOICE && view.voiceLevelGetter != null)
					{
						view.start(view.voiceLevelGetter.getLevel());
					}
					else
					{
						view.start();
					}
					if (view.animationObserver != null && msg.arg1 % 100 == 0)
					{
						view.animationObserver.onTick(msg.arg1 / 1000);
					}
				}
				else if (msg.what == 3)
				{
					view.start();
					if (view.animationObserver != null && msg.arg1 % 100 == 0)
					{
						view.animationObserver.onTick(msg.arg1 / 1000);
					}
				}
				else if (msg.what == 2)
				{
					if (view.animationObserver != null)
					{
						view.animationObserver.onStart();
					}
				}
			}
		}
	}

	public CirculateBackgroundView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		speed = 15;
		// The field initialiser has already set offset to 1, so position also starts at 1.
		position = offset;
		handler = new AnimHandler(this);
		cycleCount = 0;
	}

	public CirculateBackgroundView(Context context)
	{
		this(context, null);
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public CirculateBackgroundView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * The ar_cbv_src attribute must be a BitmapDrawable; when it is absent, a bundled drawable is
	 * used.
	 */
	private void readAttributes(Context context, AttributeSet attrs)
	{
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CirculateBackgroundView);
		Drawable drawable = ta.getDrawable(R.styleable.CirculateBackgroundView_ar_cbv_src);
		ta.recycle();
		if (drawable != null)
		{
			sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
		}
		if (sourceBitmap == null)
		{
			sourceBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.social_weibo_voice_input_left);
		}
		bitmapWidth = sourceBitmap.getWidth();
		bitmapHeight = sourceBitmap.getHeight();
	}

	public void setGapBtwLeftAndRight(final int gapWidth)
	{
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}

			@Override
			public boolean onPreDraw()
			{
				// This runs on pre-draw, after measuring has set viewWidth. The listener is
				// removed once the gap is applied or rejected against a measured width.
				if (gapWidth < 0)
				{
					Log.w("CirculateBackgroundView", "gapWidth can't be smaller than 0");
					getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}
				else if (gapWidth >= viewWidth)
				{
					Log.w("CirculateBackgroundView", "gapWidth must be small than the width of this view");
					if (viewWidth > 0)
						getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}
				else
				{
					// maxStep and maxCycles both depend on the half-width left after the gap, so
					// they are recomputed.
					CirculateBackgroundView.this.gapWidth = gapWidth;
					computeMaxStep();
					getViewTreeObserver().removeOnPreDrawListener(this);
				}
				return true;
			}
		});
	}

	/**
	 * The speed is accepted only in 1..maxStep-1. maxStep is 0 before measuring, so the listener
	 * stays registered and retries until onMeasure has computed it.
	 */
	public void setSpeed(final int newSpeed)
	{
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}

			@Override
			public boolean onPreDraw()
			{
				if (newSpeed > 0 && newSpeed < maxStep)
				{
					speed = newSpeed;
					computeMaxStep();
				}
				if (maxStep > 0)
					getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
	}

	/**
	 * 向左侧滚动
	 */
	public void start()
	{
		updateMode(DIR_LEFT, false);
	}

	private int level = 1;

	public void start(int level)
	{
		setLevelAndStart(DIR_LEFT, level, false);
	}

	/**
	 * DIR_LEFT with finished false makes alignPosition fast-forward straight to the filled state,
	 * so only the first start after a clearing frame jumps ahead; later calls move one step at a
	 * time.
	 */
	public void updateMode(int dirLeft, boolean clearing)
	{
		mode = dirLeft;
		this.clearing = clearing;
		advance();
		if (mode == DIR_LEFT && !finished)
			alignPosition();
		invalidate();
	}

	private boolean clearing;

	/**
	 * @param level
	 *            1~7
	 **/
	public void setLevelAndStart(int mode, int level, boolean clearing)
	{
		if (level < 1 || level > 7)
		{
			level = 7;
		}
		this.level = level;
		updateMode(mode, clearing);
	}

	public interface AnimationObserver
	{
		void onTick(int time);

		void onStart();
	}

	public AnimationObserver animationObserver;

	public void setAnimationObserver(AnimationObserver observer)
	{
		this.animationObserver = observer;
	}

	public static final int WAVE_FOR_VOICE = 11;
	public static final int WAVE_FOR_MOMENT = 10;
	public static final int WAVE_CLONE_FOR_VOICE = 12;

	public int waveType = WAVE_FOR_MOMENT;

	public void setWaveType(int waveType)
	{
		this.waveType = waveType;
	}

	/**
	 * Unknown wave types draw like WAVE_FOR_MOMENT; WAVE_CLONE_FOR_VOICE leaves the canvas empty.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		switch (waveType)
		{
			case WAVE_FOR_MOMENT:
				drawWaves(canvas, sourceBitmap, mirrorBitmap);
				break;
			case WAVE_FOR_VOICE:
				drawCopies(canvas);
				break;
			case WAVE_CLONE_FOR_VOICE:
				break;
			default:
				drawWaves(canvas, sourceBitmap, mirrorBitmap);
				break;
		}
	}

	private Bitmap frameBitmap;

	private void drawWaves(Canvas canvas, Bitmap source, Bitmap mirror)
	{
		int sourceDisplayStart;
		int mirrorDisplayStart;
		int height = source.getHeight();
		// topStart centres the bitmap vertically, so shorter voice copies stay centred as the
		// level changes.
		int topStart = getMeasuredHeight() / 2 - height / 2;

		// A clearing frame erases the canvas and resets finished, cycleCount and offset, so the
		// next start fast-forwards again.
		if (clearing)
		{
			finished = false;
			cycleCount = 0;
			offset = 1;
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			canvas.drawPaint(paint);
			return;
		}
		// With viewWidth 400, gapWidth 40 and offset 31, the left strip starts at x 149 and ends
		// at the gap edge 180, and the mirror starts at 220.
		sourceDisplayStart = (viewWidth / 2 - gapWidth / 2) - offset;
		mirrorDisplayStart = viewWidth / 2 + gapWidth / 2;

		if (mode == 1 && mirrorDisplayStart + offset + cycleCount * bitmapWidth > viewWidth)
		{
			finished = true;
		}

		int viewCenterStart = viewWidth / 2 - gapWidth / 2;

		// Wide case: the bitmap is longer than a half, so each half shows a window chosen by
		// position. Up to viewCenterStart only offset columns show, up to bitmapWidth there is one
		// slice, and beyond that the window wraps into two pieces.
		if (bitmapWidth > viewCenterStart)
		{
			if (position <= viewCenterStart)
			{
				frameBitmap = Bitmap.createBitmap(source, 0, 0, offset, height);
				canvas.drawBitmap(frameBitmap, viewCenterStart - offset, topStart, null);
				recycleFrame(source, mirror);
			}
			else if (viewCenterStart < position && position <= bitmapWidth)
			{
				frameBitmap = Bitmap.createBitmap(source, position - viewCenterStart, 0, viewCenterStart, height);
				canvas.drawBitmap(frameBitmap, 0, topStart, null);
				recycleFrame(source, mirror);
			}
			else if (bitmapWidth < position && position < bitmapWidth + viewCenterStart)
			{
				// The window crosses the bitmap's end, so the tail goes at x 0 and the head
				// follows. With bitmapWidth 300, viewCenterStart 180 and position 400, columns
				// 220..299 are drawn at x 0 and columns 0..99 at x 80.
				frameBitmap = Bitmap.createBitmap(source, position - viewCenterStart, 0, bitmapWidth - position
						+ viewCenterStart, height);
				canvas.drawBitmap(frameBitmap, 0, topStart, null);
				recycleFrame(source, mirror);

				frameBitmap = Bitmap.createBitmap(source, 0, 0, position - bitmapWidth, height);
				canvas.drawBitmap(frameBitmap, bitmapWidth - position + viewCenterStart, topStart, null);
				recycleFrame(source, mirror);
			}

			// The mirror half reads the rotated bitmap from the opposite end, so the right side
			// mirrors the left.
			if (position <= viewCenterStart)
			{
				frameBitmap = Bitmap.createBitmap(mirror, bitmapWidth - offset, 0, offset, height);
				canvas.drawBitmap(frameBitmap, mirrorDisplayStart, topStart, null);
			}
			else if (viewCenterStart < position && position <= bitmapWidth)
			{
				frameBitmap = Bitmap.createBitmap(mirror, bitmapWidth - position, 0, viewCenterStart, height);
				canvas.drawBitmap(frameBitmap, mirrorDisplayStart, topStart, null);
			}
			else if (bitmapWidth < position && position <= bitmapWidth + viewCenterStart)
			{
				frameBitmap = Bitmap.createBitmap(mirror, bitmapWidth * 2 - position, 0, position - bitmapWidth, height);
				canvas.drawBitmap(frameBitmap, mirrorDisplayStart, topStart, null);
				recycleFrame(source, mirror);

				frameBitmap = Bitmap.createBitmap(mirror, 0, 0, viewCenterStart - position + bitmapWidth, height);
				canvas.drawBitmap(frameBitmap, mirrorDisplayStart + position - bitmapWidth, topStart, null);
			}

		}
		else
		{
			// Narrow case: up to cycleCount whole copies are stacked left of the growing strip
			// while their start stays above 0.
			int leftCount = 0;
			for (int j = 1; j <= cycleCount; j++)
			{
				if (sourceDisplayStart - bitmapWidth * j > 0)
				{
					leftCount++;
					canvas.drawBitmap(source, sourceDisplayStart - bitmapWidth * j, topStart, null);
				}
			}

			frameBitmap = Bitmap.createBitmap(source, 0, 0, offset, height);
			canvas.drawBitmap(frameBitmap, sourceDisplayStart, topStart, null);
			recycleFrame(source, mirror);

			if ((sourceDisplayStart - (leftCount + 1) * bitmapWidth < 0) && finished)
			{
				// Fills from x 0 with the bitmap's right end. With sourceDisplayStart 149,
				// bitmapWidth 60 and leftCount 2, columns 31..59 (29 px) are drawn at x 0.
				Bitmap complete = Bitmap.createBitmap(source, bitmapWidth - sourceDisplayStart + leftCount * bitmapWidth,
						0, sourceDisplayStart - leftCount * bitmapWidth, height);
				canvas.drawBitmap(complete, 0, topStart, null);
				if (!complete.isRecycled())
					complete.recycle();
			}

			// The right side mirrors this: copies follow the strip while they end inside
			// viewWidth.
			int rightCount = 0;
			for (int j = 1; j <= cycleCount; j++)
			{
				if (mirrorDisplayStart + offset + bitmapWidth * j <= viewWidth)
				{
					rightCount++;
					canvas.drawBitmap(mirror, mirrorDisplayStart + offset + (j - 1) * bitmapWidth, topStart, null);
				}
			}
			frameBitmap = Bitmap.createBitmap(mirror, bitmapWidth - offset, 0, offset, height);
			canvas.drawBitmap(frameBitmap, mirrorDisplayStart, topStart, null);

			if (((mirrorDisplayStart + offset + (rightCount + 1) * bitmapWidth) > viewWidth) && finished)
			{
				// Width is bitmapWidth minus the overflow past viewWidth, placed so the piece ends
				// flush with the right edge.
				Bitmap complete = Bitmap.createBitmap(mirror, 0, 0, bitmapWidth - (mirrorDisplayStart + offset
						+ (rightCount + 1) * bitmapWidth - viewWidth), height);
				canvas.drawBitmap(complete, viewWidth
						- (bitmapWidth - (mirrorDisplayStart + offset + (rightCount + 1) * bitmapWidth - viewWidth)),
						topStart, null);
				if (!complete.isRecycled())
					complete.recycle();
			}
		}
		// A new frameBitmap is created on every draw and recycled after drawing, unless it is the
		// source or mirror itself.
		recycleFrame(source, mirror);
	}

	/**
	 * Bitmap.createBitmap may return its input when the region covers the whole immutable bitmap;
	 * recycling it then would destroy source or mirror.
	 */
	private void recycleFrame(Bitmap source, Bitmap mirror)
	{
		if (frameBitmap != source && frameBitmap != mirror && !frameBitmap.isRecycled())
			frameBitmap.recycle();
	}

	/**
	 * Each voice frame scales fresh copies to level/7 of the height and recycles them, leaving the
	 * originals at full size.
	 */
	private void drawCopies(Canvas canvas)
	{
		Bitmap sourceCopy = scaleCopy(sourceBitmap);
		Bitmap mirrorCopy = scaleCopy(mirrorBitmap);
		drawWaves(canvas, sourceCopy, mirrorCopy);
		if (!sourceCopy.isRecycled())
			sourceCopy.recycle();
		if (!mirrorCopy.isRecycled())
			mirrorCopy.recycle();
	}

	/**
	 * Each measure pass scales the bitmap down if it is taller than the view and rebuilds the
	 * mirror, and so also recomputes maxStep and maxCycles.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		topOffset = getMeasuredHeight() / 2 - bitmapHeight / 2;
		scaleBitmaps();
	}

	/**
	 * With maxStep 60 and speed 15, offset goes 1, 16, 31, 46, then 61 wraps to 1 and cycleCount
	 * rises by one. In the wide case position drops by bitmapWidth to stay below viewCenterStart +
	 * bitmapWidth.
	 */
	private void advance()
	{
		offset += speed;
		int viewCenterStart = viewWidth / 2 - gapWidth / 2;
		if (bitmapWidth > viewCenterStart)
		{
			position = position + speed;
			if (position >= viewCenterStart + bitmapWidth)
			{
				position -= bitmapWidth;
			}
		}
		if (offset > maxStep)
		{
			offset = 1;
			cycleCount++;
			if (cycleCount > maxCycles)
			{
				cycleCount = maxCycles;
			}
		}
	}

	/**
	 * Narrow case: steps forward recursively until the right strip plus cycleCount copies would
	 * pass the view edge. Wide case: steps position up to viewCenterStart so the window fills the
	 * half. Both cases end with finished set.
	 */
	private void alignPosition()
	{
		int viewCenterStart = viewWidth / 2 - gapWidth / 2;
		if (bitmapWidth <= viewCenterStart)
		{
			int rightStart = viewWidth / 2 + gapWidth / 2 + offset;
			if (rightStart + cycleCount * bitmapWidth > viewWidth)
			{
				finished = true;
				return;
			}

			advance();
			alignPosition();
		}
		else
		{
			while (position < viewCenterStart)
			{
				position += speed;
			}
			finished = true;
		}
	}

	private void updateBitmapSize()
	{
		bitmapWidth = sourceBitmap.getWidth();
		bitmapHeight = sourceBitmap.getHeight();
		computeMaxStep();
	}

	/**
	 * 计算滚动循环的最大次数
	 **/
	private void computeCycles()
	{
		// maxCycles counts the whole bitmaps that fit in a half; minLeft is the last offset before
		// a wrap. If that strip plus maxCycles copies still leaves room on the right, one more
		// cycle is allowed. With a half of 180, bitmapWidth 60 and speed 15, maxCycles is 3 and
		// minLeft is 46.
		maxCycles = (viewWidth / 2 - gapWidth / 2) / bitmapWidth;
		int minLeft = ((maxStep - 1) / speed) * speed + 1;

		if ((bitmapWidth <= (viewWidth / 2 - gapWidth / 2)))
		{
			if ((minLeft + viewWidth / 2 + gapWidth / 2 + maxCycles * bitmapWidth) < viewWidth)
				maxCycles++;
		}
	}

	private void computeMaxStep()
	{
		int viewCenterStart = viewWidth / 2 - gapWidth / 2;
		// maxStep caps the strip at the space from the gap to the edge: with a half of 180, a 60
		// px bitmap gives 60 and a 300 px bitmap gives 180.
		maxStep = bitmapWidth <= viewCenterStart ? bitmapWidth : viewCenterStart;
		computeCycles();
	}

	private void scaleBitmaps()
	{
		if (sourceBitmap.getHeight() > viewHeight)
		{
			// Keeps the aspect ratio: a 120x80 bitmap in a 40 px tall view becomes 60x40.
			int width = (sourceBitmap.getWidth() * viewHeight) / sourceBitmap.getHeight();
			sourceBitmap = BitmapUtil.scale(sourceBitmap, width, viewHeight);
		}
		// A 180-degree rotation flips the bitmap both horizontally and vertically.
		mirrorBitmap = BitmapUtil.rotate(sourceBitmap, 180);
		updateBitmapSize();
	}

	private Bitmap scaleCopy(Bitmap copyMe)
	{
		// 缩放
		Bitmap copy = copyMe.copy(copyMe.getConfig(), true);
		int height = copy.getHeight() * level / 7;
		Bitmap bitmap = BitmapUtil.scale(copy, copy.getWidth(), height);
		if (!copy.isRecycled())
			copy.recycle();
		return bitmap;
	}

	public void setGetVoiceLevelListener(VoiceLevelGetter listener)
	{
		voiceLevelGetter = listener;
	}

	public VoiceLevelGetter voiceLevelGetter;

	public interface VoiceLevelGetter
	{
		int getLevel();
	}

	public OnAnimationClickListener clickListener;

	public interface OnAnimationClickListener
	{
		boolean onClick(CirculateBackgroundView view);
	}

	/**
	 * Always consumes touches; only ACTION_UP reaches the click listener, and its return value is
	 * passed through.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (clickListener != null)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
				return clickListener.onClick(this);
		}
		return true;
	}

	public void setOnAnimationClickListener(OnAnimationClickListener listener)
	{
		clickListener = listener;
	}
}
