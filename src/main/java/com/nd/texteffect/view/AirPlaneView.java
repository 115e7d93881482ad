/*
 * Plays an effect in which a plane flies right to left along a precomputed curve, the message
 * pieces trail it on the same curve, and two clouds drift rightward. setEffectText builds the
 * pieces and requests layout, and onLayout then builds the path and the resting positions, so text
 * must be set before the first layout. onDraw runs a small state machine: 0 resets the sprites, 1
 * advances them one step per frame and invalidates, and 2 draws a static resting frame.
 * startAnimation and stopAnimation only switch the state and redraw.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.content.res.Resources;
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
import java.util.Random;

/**
 * 飞机云彩持幅条
 */
public class AirPlaneView extends BaseView {
	private TextPaint paint;
	private PlaneSprites planes;
	private CloudSprite[] clouds = new CloudSprite[2];
	/**
	 * Plane poses, one per 3 px of horizontal travel, ordered from the right edge to just past the
	 * left edge.
	 */
	private List<Pose> path;
	/**
	 * Index of the plane's next pose in path.
	 */
	private int pathIndex;
	/**
	 * Message pieces in reading order; null until setEffectText runs.
	 */
	private List<TextLine> texts;
	private Random random = new Random(System.currentTimeMillis());
	/**
	 * 0 means a reset is pending, 1 animating, 2 finished or stopped; see onDraw.
	 */
	private int state;
	public AirPlaneView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AirPlaneView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AirPlaneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		planes = new PlaneSprites(getResources());
		int[] cloudsDr = {R.drawable.flashchat_texteffect_icon_cloud1, R.drawable.flashchat_texteffect_icon_cloud2};
		for (int i = 0; i < 2; i++) {
			clouds[i] = new CloudSprite(cloudsDr[i], getResources());
		}
		// The text size also sets the size of decoded emotion images in setEffectText.
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				16, this.getResources().getDisplayMetrics()));
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		buildPath();
		//initial textlines positions
		float x = getMeasuredWidth() / 6 + planes.frames[0].getMinimumWidth() + 10;
		for (int i = 0; i < texts.size(); i++) {
			// Centers each piece vertically against the plane image height.
			texts.get(i).yOffset = (planes.frames[0].getMinimumHeight() - paint.getTextSize()) / 2;
			if (texts.get(i).delayed) {
				// Delayed pieces start falling once their x reaches this value, chosen in [0, 30%
				// of the width); max(1, ...) keeps nextInt's bound positive on tiny widths.
				texts.get(i).delay = random.nextInt(Math.max(1, getMeasuredWidth() * 3 / 10));
			}
			Pose start = new Pose();
			start.x = x;
			start.y = getMeasuredHeight() / 3 + texts.get(i).yOffset;
			start.rotation = 0;
			texts.get(i).startPose = start;
			x += 2 + texts.get(i).width;
		}
	}
	/**
	 * Samples a cubic Bezier in y whose ends both sit at 30% height, pulled toward 80% height and
	 * 10% height by the two control points. Meanwhile x steps left 3 px per pose, from the right
	 * edge to one plane width past the left edge.
	 */
	private void buildPath() {
		if (path == null) {
			path = new ArrayList<Pose>();
		}
		path.clear();
		PointF end = new PointF(getMeasuredWidth(),
				getMeasuredHeight() * 3 / 10);
		PointF start = new PointF(-planes.frames[0].getMinimumWidth(),
				getMeasuredHeight() * 3 / 10);
		PointF control1 = new PointF(getMeasuredWidth() / 2,
				getMeasuredHeight() * 4 / 5);
		PointF control2 = new PointF(getMeasuredWidth() / 3,
				getMeasuredHeight() / 10);
		// For example, width 600 and plane width 60 give 660 / 3 = 220 poses, with x running from
		// 600 down to -57.
		int pathCount = (int) ((end.x - start.x) / 3);
		for (int i = 0; i < pathCount; i++) {
			float t = (float) i / (float) pathCount;
			float tm = 1 - t;
			Pose pose = new Pose();
			pose.x = end.x - 3 * i;
			pose.y = tm * tm * tm * end.y + 3 * tm * tm * t * control1.y + 3
					* tm * t * t * control2.y + t * t * t * start.y;
			if (i > 0) {
				// Heading of the step from the previous pose plus 180 degrees; a flat leftward
				// step has atan2(0, -3) = 180 degrees, giving 360, which draws level.
				double degree = Math.atan2(pose.y - path.get(i - 1).y,
						pose.x - path.get(i - 1).x);
				pose.rotation = (float) Math.toDegrees(degree) + 180;
				// The first pose has no predecessor, so it copies the second pose's heading.
				if (i == 1) {
					path.get(0).rotation = pose.rotation;
				}
			}
			path.add(pose);
		}
		
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Path and positions depend on the size, so nothing is drawn until the view is measured.
		if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
			return;
		}
		if (state == 0) {
			pathIndex = 0;
			// Cloud 0 starts at the left edge and cloud 1 just off it; both move right, at 3 and 4
			// px per frame.
			clouds[0].pose.x = 0;
			clouds[0].pose.y = getMeasuredHeight() * 0.7f;
			clouds[0].setSpeed(3.0f);
			clouds[1].pose.x = 0 - clouds[1].drawable.getMinimumWidth();
			clouds[1].pose.y = getMeasuredHeight() * 0.8f;
			clouds[1].setSpeed(4.0f);
			// Pieces queue past the right edge, 2 px apart, so they enter one after another behind
			// the plane.
			float x = getMeasuredWidth() + planes.frames[0].getMinimumWidth() + 10;
			for (int i = 0; i < texts.size(); i++) {
				texts.get(i).pathIndex = 0;
				texts.get(i).pose.x = x;
				texts.get(i).pose.y = getMeasuredHeight() * 0.3f;
				x += 2 + texts.get(i).width;
			}
			state = 1;
			invalidate();
		} else if (state == 1) {
			// The plane takes one path pose per frame and is not drawn once the poses run out.
			if (pathIndex < path.size()) {
				planes.setPose(path.get(pathIndex));
				planes.drawPlane(canvas, true);
				pathIndex++;
			}
			for (int i = 0; i < clouds.length; i++) {
				clouds[i].move();
				clouds[i].drawCloud(canvas, true);
			}
			int count = 0;
			for (int i = 0; i < texts.size(); i++) {
				float x = texts.get(i).pose.x;
				// A piece inside the horizontal bounds and not below the bottom follows the path
				// by its own index, starting at 0 when it first moves inside the right edge. It
				// therefore retraces the plane's curve a fixed number of frames behind; any other
				// piece slides left.
				if (x + texts.get(i).width > 0
						&& texts.get(i).pose.x < getMeasuredWidth()
						&& texts.get(i).pose.y <= getMeasuredHeight()) {
					int index = texts.get(i).pathIndex;
					texts.get(i).updatePosition(path.get(index));
					texts.get(i).drawText(canvas, true);
					texts.get(i).pathIndex++;
					count++;
				} else {
					texts.get(i).updatePosition(null);
				}
			}
			// Ends once the plane has used every pose and no piece is visible; because state
			// leaves 1, notifyEffectEnd fires once per run.
			if (count == 0 && pathIndex >= path.size()) {
				state = 2;
				notifyEffectEnd();
			}
			invalidate();
		} else {
			Pose p = new Pose();
			p.x = getMeasuredWidth() / 6;
			p.y = getMeasuredHeight() / 3;
			// Integer division W/6/H makes this 0 whenever the view is less than six times as wide
			// as tall; for example, 600/6/200 = 0, giving 0 degrees.
			p.rotation = (float) Math.toDegrees(Math.atan(Math.tan(getMeasuredWidth() / 6 / (getMeasuredHeight() / 1))));
			planes.setPose(p);
			planes.drawPlane(canvas, false);
			float x = getMeasuredWidth() / 6 + planes.frames[0].getMinimumWidth() + 10;
			for (int i = 0; i < texts.size(); i++) {
				// Pieces are drawn at the resting poses from onLayout, not at their animated
				// positions.
				texts.get(i).drawText(canvas, false);
			}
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
		// The next onDraw resets all sprites and then starts moving them.
		state = 0;
		invalidate();
	}

	@Override
	public EffectType getEffectType() {
		return EffectType.AIRPLANE;
	}

	@Override
	public void setEffectText(String text) {
		// Blank or whitespace-only text falls back to the default string resource.
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
			text = getContext().getString(R.string.texteffect_airplane);
		}
		// Unchanged text keeps the existing pieces and layout.
		if (text.equals(effectText)) {
			return;
		}
		super.setEffectText(text);
		texts = new ArrayList<AirPlaneView.TextLine>();
		// Emotion codes are decoded to images at the text size, then split into pieces that each
		// become a TextLine.
		CharSequence s = EmotionManager.getInstance().decode(text, (int)paint.getTextSize(), (int)paint.getTextSize());
		ArrayList<CharSequence> list = TextSplitter.splitByEmotion(s);
		for (int i = 0; i < list.size(); i++) {
			// r is in 0..99, so roughly one piece in five is delayed and falls off the bottom
			// partway across.
			int r = random.nextInt(100);
			TextLine line = new TextLine(list.get(i), paint, r);
			if (r < 20) {
				line.delayed = true;
			}
			texts.add(line);
		}
		// onLayout must rerun to place the new pieces.
		requestLayout();
	}


	/**
	 * Position in pixels plus rotation in degrees about that position.
	 */
	private class Pose {
		public float x;
		public float y;
		public float rotation;	

		private Pose() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	/**
	 * Six-frame plane animation; each image gets bounds at its minimum size, so it draws from the
	 * pose origin.
	 */
	private class PlaneSprites {
		public Drawable[] frames;
		public Pose pose = new Pose();
		private int frame;
		
		
		public PlaneSprites(Resources res) {
			int[] planes = {R.drawable.flashchat_texteffect_icon_plane1,
							R.drawable.flashchat_texteffect_icon_plane2,
							R.drawable.flashchat_texteffect_icon_plane3,
							R.drawable.flashchat_texteffect_icon_plane4,
							R.drawable.flashchat_texteffect_icon_plane5,
							R.drawable.flashchat_texteffect_icon_plane6};
			frames = new Drawable[planes.length];
			for (int i = 0; i < planes.length; i++) {
				frames[i] = res.getDrawable(planes[i]);
				if (frames != null) {
					frames[i].setBounds(0, 0, frames[i].getMinimumWidth(), frames[i].getMinimumHeight());
				}
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public void setPose(Pose pose) {
			// Keeps the reference, so the plane draws the path entry itself.
			this.pose = pose;
		}
		public void drawPlane(Canvas canvas, boolean animate) {
			if (animate) {
				// Skipped while fully off-screen horizontally. The frame advances only on drawn
				// frames, so the seventh drawn frame uses image 0 again.
				if (pose.x < 0 - frames[0].getMinimumWidth() || pose.x > canvas.getWidth()) {
					return;
				}
				canvas.save();
				canvas.translate(pose.x, pose.y);
				canvas.rotate(pose.rotation);
				frames[frame].draw(canvas);
				canvas.restore();
				frame = (frame + 1) % frames.length;
			} else {
				// The static form always uses the first image.
				canvas.save();
				canvas.translate(pose.x, pose.y);
				canvas.rotate(pose.rotation);
				frames[0].draw(canvas);
				canvas.restore();
			}
		}
		
	}
	/**
	 * One message piece in a StaticLayout 40 px wide, so width is 40 for every piece and longer
	 * pieces wrap.
	 */
	private class TextLine {
		public Pose startPose = new Pose();
		public Pose pose = new Pose();
		public float width;
		public float yOffset;
		public int pathIndex;
		public boolean delayed = false;
		public float delay;
		private StaticLayout layout;
		/**
		 * delay is read only for delayed pieces, and onLayout replaces it for those.
		 */
		public TextLine(CharSequence text, TextPaint paint, float delay) {
			layout = new StaticLayout(text, paint, 40, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
			width = layout.getWidth();
			this.delay = delay;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		public void updatePosition(Pose p) {
			if (p == null) {
				// Off-path pieces slide left 3 px per frame, the same step as the path.
				pose.x = pose.x - 3;
			} else {
				// A delayed piece past its delay x keeps tracking the path horizontally but drops
				// 8 px per frame with its rotation frozen. Once it falls below the view, it only
				// slides left.
				if (delayed && pose.x <= delay) {
					pose.y += 8;
					pose.x = p.x;
				} else {
					pose.x = p.x;
					// Otherwise it snaps to the path pose, shifted down by yOffset.
					pose.y = p.y + yOffset;
					pose.rotation = p.rotation;
				}
				
			}
		}
		public void drawText(Canvas canvas, boolean animate) {
			if (animate) {
				canvas.save();
				canvas.translate(pose.x, pose.y);
				canvas.rotate(pose.rotation);
				layout.draw(canvas);
				canvas.restore();
			} else {
				canvas.save();
				canvas.translate(startPose.x, startPose.y);
				canvas.rotate(startPose.rotation);
				layout.draw(canvas);
				canvas.restore();
			}
		}
	}
	/**
	 * Drawable moved right by speed px per move() call, drawn only while partly on-screen and only
	 * in animated mode.
	 */
	private class CloudSprite {
		public Drawable drawable;
		public Pose pose = new Pose();
		private float speed = 4;

		public CloudSprite(int drawable, Resources res) {
			this.drawable = res.getDrawable(drawable);
			if (this.drawable != null) {
				this.drawable.setBounds(0, 0, this.drawable.getMinimumWidth(), this.drawable.getMinimumHeight());
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public void setSpeed(float speed) {
			this.speed = speed;
		}
		public void move() {
			pose.x += speed;
		}

		public void drawCloud(Canvas canvas, boolean animate) {
			if (animate) {
				if (pose.x < 0 - drawable.getMinimumWidth() || pose.x > canvas.getWidth()) {
					return;
				}
				canvas.save();
				canvas.translate(pose.x, pose.y);
				drawable.draw(canvas);
				canvas.restore();
			}
		}
	}
}
