/*
 * A title bar view that inflates a layout holding a left button, a title text and a right button,
 * styles them from XML attributes, and reports button clicks to one registered callback as one of
 * two int codes. Each constructor runs init, which inflates the layout, looks up the children,
 * applies attributes and then wires click listeners and touch delegates. That order matters
 * because the visibility set from attributes decides whether each enlarged touch area is
 * installed. Runtime setters change text, colors, backgrounds and visibility, and the show, hide
 * and enable methods keep each button's touch delegate in step with its state. The title can be
 * ellipsized to the width left between the two button areas, or set as given.
 */
package com.nd.sdp.commonfeatures.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.commonfeatures.R;
import com.nd.sdp.commonfeatures.utils.LengthFilterWithEllipsis;
import com.nd.sdp.commonfeatures.utils.Utils;

import java.util.List;

/**
 * 共通Title
 */
public class CommonTitle extends RelativeLayout {

	/**
	 * 左侧按钮点击回调
	 */
	public static final int ON_LEFT_CLICK_CALL_BACK = 0X101;
	/**
	 * 右侧按钮点击回调
	 */
	public static final int ON_RIGHT_CLICK_CALL_BACK = 0X102;

	/** 左侧按钮* */
	private Button mBtnTitleLeft;
	/** 标题文本* */
	private TextView mTvTitleText;
	/** 右侧按钮* */
	private Button mBtnTitleRight;

	/** 进行平滑转换的标志* */
	private boolean mbAnimateOver = true;

	/** 时间* */
	private final long duration = 500;

	/** 上下文* */
	private Context mContext;

	/** 自身* */
	private RelativeLayout rlCommonActivityTitle;

	/** 按钮回调* */
	private TitleBtnCallback mTitleBtnCallback;

	/**
	 * Code-only constructor; passing null attributes to init means every attribute read falls back
	 * to its default.
	 */
	public CommonTitle(Context context) {
		super(context);
		init(context, null, 0);
	}

	public CommonTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public CommonTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * Children must be found before attributes are applied, and initEvent runs last because it
	 * reads the visibility that initAttributes has just set. The TypedArray is recycled as soon as
	 * it has been read.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.common_title, this, true);
		initView();
		// The final 0 means no default style resource, so values come only from the XML attributes
		// and defStyle.
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTitle, defStyle, 0);
		initAttributes(a);
		a.recycle();
		initEvent();
	}

	private void initView() {
		// Aliases this view, so the title background setters restyle the whole bar.
		rlCommonActivityTitle = this;
		mBtnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		mTvTitleText = (TextView) findViewById(R.id.tvTitleText);
		mBtnTitleRight = (Button) findViewById(R.id.btnTitleRight);

		Utils.dipToPx(mContext, 10);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@TargetApi(3)
	private void initAttributes(TypedArray a) {
		// Shared default in pixels for both buttons' width and height when the matching attribute
		// is absent.
		final int defaultHeightAndWidth = mContext.getResources().getDimensionPixelSize(R.dimen.skin_maincomponent_dp25);
		// 左按钮是否显示 默认不显示
		boolean showLeftButton = a.getBoolean(R.styleable.CommonTitle_common_showLeftBtn, false);
		if (showLeftButton) {
			mBtnTitleLeft.setVisibility(View.VISIBLE);
		} else {
			mBtnTitleLeft.setVisibility(View.GONE);
		}

		// 标题文字
		String title = a.getString(R.styleable.CommonTitle_common_titleText);
		// getString returns null when the attribute is missing; the title falls back to an empty
		// string.
		title = (title == null) ? "" : title;
		mTvTitleText.setText(title);

		// 标题文字背景资源(支持md)
		int titleTextBg = a.getResourceId(R.styleable.CommonTitle_common_titleTextBackground, -1);
		// -1 is the default passed to getResourceId when the attribute is absent, so a background
		// is applied only for a real resource id.
		if (titleTextBg >= 0) {
			mTvTitleText.setBackgroundResource(titleTextBg);
		}

		// 左按钮上的文字
		String leftbuttontext = a.getString(R.styleable.CommonTitle_common_leftBtnText);
		if (!TextUtils.isEmpty(leftbuttontext)) {
			mBtnTitleLeft.setText(leftbuttontext);
		}

		// 左按钮的高度
		int leftBtnHeight = defaultHeightAndWidth;
		// getLayoutDimension accepts match_parent and wrap_content as well as sizes; for example
		// wrap_content yields -2, which the layout params read as WRAP_CONTENT.
		if (a.hasValue(R.styleable.CommonTitle_common_leftBtnHeight)) {
			leftBtnHeight = a.getLayoutDimension(R.styleable.CommonTitle_common_leftBtnHeight, defaultHeightAndWidth);
		}
		int leftBtnWidth = defaultHeightAndWidth;
		if (a.hasValue(R.styleable.CommonTitle_common_leftBtnWidth)) {
			leftBtnWidth = a.getLayoutDimension(R.styleable.CommonTitle_common_leftBtnWidth, defaultHeightAndWidth);
		}

		// Edits the layout params created by the inflated layout in place, so the sizes take
		// effect at the first layout pass.
		mBtnTitleLeft.getLayoutParams().height = leftBtnHeight;
		mBtnTitleLeft.getLayoutParams().width = leftBtnWidth;

		// 左侧按钮背景(支持md)
		int leftBtnBgResId = a.getResourceId(R.styleable.CommonTitle_common_leftBtnBackground, -1);
		if (leftBtnBgResId >= 0) {
			mBtnTitleLeft.setBackgroundResource(leftBtnBgResId);
		}

		// 左侧按钮文字颜色（支持MD）
		int leftBtnColorResId = a.getResourceId(R.styleable.CommonTitle_common_leftBtnTextColor, R.color.skin_maincomponent_white);
		// If the color resource cannot be resolved, the text falls back to the white color
		// resource rather than failing construction.
		try {
			mBtnTitleLeft.setTextColor(getResources().getColorStateList(leftBtnColorResId));
		} catch (Resources.NotFoundException ne) {
			mBtnTitleLeft.setTextColor(getResources().getColor(R.color.skin_maincomponent_white));
		}

		// 标题栏背景(支持md)
		int bgResId = a.getResourceId(R.styleable.CommonTitle_common_titleBackground, -1);
		if (bgResId >= 0) {
			rlCommonActivityTitle.setBackgroundResource(bgResId);
		}

		// 标题文字颜色（支持MD）
		int colorResId = a.getResourceId(R.styleable.CommonTitle_common_titleTextColor, R.color.skin_maincomponent_white);
		try {
			mTvTitleText.setTextColor(getResources().getColorStateList(colorResId));
		} catch (Resources.NotFoundException ne) {
			mTvTitleText.setTextColor(getResources().getColor(R.color.skin_maincomponent_white));
		}

		// 右按钮是否显示 默认不显示
		boolean showRightButton = a.getBoolean(R.styleable.CommonTitle_common_showRightBtn, false);
		if (showRightButton) {
			mBtnTitleRight.setVisibility(View.VISIBLE);
		} else {
			mBtnTitleRight.setVisibility(View.GONE);
		}

		// 右按钮上的文字
		String rightbuttontext = a.getString(R.styleable.CommonTitle_common_rightBtnText);
		if (!TextUtils.isEmpty(rightbuttontext)) {
			mBtnTitleRight.setText(rightbuttontext);
		}

		// 右按钮的高度
		int rightBtnHeight = defaultHeightAndWidth;
		// Same defaulting rule as the left button's height and width.
		if (a.hasValue(R.styleable.CommonTitle_common_rightBtnHeight)) {
			rightBtnHeight = a.getLayoutDimension(R.styleable.CommonTitle_common_rightBtnHeight, defaultHeightAndWidth);
		}
		int rightBtnWidth = defaultHeightAndWidth;
		if (a.hasValue(R.styleable.CommonTitle_common_rightBtnWidth)) {
			rightBtnWidth = a.getLayoutDimension(R.styleable.CommonTitle_common_rightBtnWidth, defaultHeightAndWidth);
		}

		mBtnTitleRight.getLayoutParams().height = rightBtnHeight;
		mBtnTitleRight.getLayoutParams().width = rightBtnWidth;

		// 右侧按钮背景(支持md)
		int rightBtnBgResId = a.getResourceId(R.styleable.CommonTitle_common_rightBtnBackground, -1);
		if (rightBtnBgResId >= 0) {
			mBtnTitleRight.setBackgroundResource(rightBtnBgResId);
		}

		// 右侧按钮文字颜色（支持MD）
		int rightBtnColorResId = a.getResourceId(R.styleable.CommonTitle_common_rightBtnTextColor, R.color.skin_maincomponent_white);
		try {
			mBtnTitleRight.setTextColor(getResources().getColorStateList(rightBtnColorResId));
		} catch (Resources.NotFoundException ne) {
			mBtnTitleRight.setTextColor(getResources().getColor(R.color.skin_maincomponent_white));
		}
	}

	/**
	 * Both buttons share one listener, which tells them apart by view id.
	 */
	private void initEvent() {
		// 左侧按钮
		mBtnTitleLeft.setOnClickListener(mOnClickListener);
		if (mBtnTitleLeft.getVisibility() == View.VISIBLE) {
			setLeftTouchDelegate(true);
		} else {
			setLeftTouchDelegate(false);
		}
		mBtnTitleRight.setOnClickListener(mOnClickListener);
		if (mBtnTitleRight.getVisibility() == View.VISIBLE) {
			setRightTouchDelegate(true);
		} else {
			setRightTouchDelegate(false);
		}

	}

	/**
	 * 设置左按钮触摸代理
	 */
	private void setLeftTouchDelegate(boolean enabled) {
		// The delegate is set on the button's parent, and a view holds only one TouchDelegate, so
		// each call replaces whatever that parent had before.
		final View llBtnLeftParent = (View) mBtnTitleLeft.getParent();
		if (enabled) {
			// Posted so the hit rect is read later rather than now, since during construction the
			// button has not been laid out and its bounds are still empty.
			llBtnLeftParent.post(new Runnable() {
				@Override
				public void run() {
					Rect bounds = new Rect();
					mBtnTitleLeft.getHitRect(bounds);
					// Grows the hit area by 50 raw pixels on each side, not dp. For example, a
					// rect of (10,10,60,60) becomes (-40,-40,110,110).
					bounds.top -= 50;
					bounds.bottom += 50;
					bounds.left -= 50;
					bounds.right += 50;
					TouchDelegate touchDelegate = new TouchDelegate(bounds, mBtnTitleLeft);
					llBtnLeftParent.setTouchDelegate(touchDelegate);
				}

			});
		} else {
			// Clearing the delegate stops the enlarged area around a hidden or disabled button
			// from forwarding touches.
			llBtnLeftParent.setTouchDelegate(null);
		}
	}

	/**
	 * 设置右按钮触摸代理
	 */
	private void setRightTouchDelegate(boolean enabled) {
		// Mirrors setLeftTouchDelegate for the right button and its parent.
		final View llBtnRightParent = (View) mBtnTitleRight.getParent();
		if (enabled) {
			llBtnRightParent.post(new Runnable() {
				@Override
				public void run() {
					Rect bounds = new Rect();
					mBtnTitleRight.getHitRect(bounds);
					bounds.top -= 50;
					bounds.bottom += 50;
					bounds.left -= 50;
					bounds.right += 50;
					TouchDelegate touchDelegate = new TouchDelegate(bounds, mBtnTitleRight);
					llBtnRightParent.setTouchDelegate(touchDelegate);
				}
			});
		} else {
			llBtnRightParent.setTouchDelegate(null);// 去掉TouchDelegate
		}

	}

	/**
	 * 设置标题内容
	 */
	public void setTitleText(int resId) {
		// Resolves the string resource, then goes through the ellipsizing String overload.
		setTitleText(mContext.getString(resId));
	}

	/**
	 * 设置标题内容
	 */
	public void setTitleText(String title) {
		// A null or empty title becomes an empty string before it is measured.
		title = TextUtils.isEmpty(title) ? "" : title;
		initTitleText(title);
	}

	/**
	 * 设置标题文字颜色
	 */
	public void setTitleTextColor(int colorResId) {
		mTvTitleText.setTextColor(getResources().getColor(colorResId));
	}

	/**
	 * 初始化标题，加入省略号
	 */
	private void initTitleText(String titleText) {
		// UNSPECIFIED specs let each button's parent measure at its natural width, whatever the
		// screen size.
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// 每个按钮距离标题左右边沿距离
		int margin = (int) mContext.getResources().getDimension(R.dimen.skin_maincomponent_dp10);

		// 设置左按钮边距的长度
		int leftWidth = 0;
		View leftParent = (View) mBtnTitleLeft.getParent();
		leftParent.measure(width, height);
		// Each side reserves its parent's measured width plus the margin on both sides. For
		// example, a margin of 10 px and a parent of 80 px reserve 100 px.
		leftWidth += (margin * 2) + leftParent.getMeasuredWidth();

		// 设置右按钮边距的长度
		int rightWidth = 0;
		View rightParent = (View) mBtnTitleRight.getParent();
		rightParent.measure(width, height);
		rightWidth += (margin * 2) + rightParent.getMeasuredWidth();

		// Screen width is read through the Activity's window manager, so this requires mContext to
		// be an Activity, or the cast on the next line throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度-左右按钮距离
		int titleWidth = dm.widthPixels - leftWidth - rightWidth;

		// With a 1080 px screen and 100 px reserved on each side, the title gets 880 px. Text
		// wider than that is cut and ends in an ellipsis.
		CharSequence charSequence = TextUtils.ellipsize(titleText, mTvTitleText.getPaint(), titleWidth, TextUtils.TruncateAt.END);
		mTvTitleText.setText(charSequence);
	}

	/**
	 * 设置标题栏的背景
	 */
	public void setTitleBackgroundColor(int colorResId) {
		// Sets a plain color, which replaces any drawable background applied earlier.
		rlCommonActivityTitle.setBackgroundColor(mContext.getResources().getColor(colorResId));
	}

	/**
	 * 设置标题栏的背景图片
	 */
	public void setTitlebackgourndResource(int resId) {
		rlCommonActivityTitle.setBackgroundResource(resId);
	}

	/**
	 * 按钮监听事件
	 */

	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the two button ids map to callback codes; clicks are dropped when no callback
			// is registered.
			int id = v.getId();
			if (R.id.btnTitleLeft == id) {
				if (null != mTitleBtnCallback) {
					mTitleBtnCallback.onBtnClick(ON_LEFT_CLICK_CALL_BACK);
				}
			} else if (R.id.btnTitleRight == id) {
				if (null != mTitleBtnCallback) {
					mTitleBtnCallback.onBtnClick(ON_RIGHT_CLICK_CALL_BACK);
				}
			}
		}

	};

	/**
	 * Holds a single callback: a later call replaces the earlier one, and null stops delivery.
	 */
	public void setTitleBtnCallback(TitleBtnCallback pTitleBtnCallback) {
		mTitleBtnCallback = pTitleBtnCallback;
	}

	/**
	 * 左侧按钮显示
	 */
	public void showLeftBtn() {
		// Visibility and touch delegate change together so the enlarged area follows the button.
		mBtnTitleLeft.setVisibility(View.VISIBLE);
		setLeftTouchDelegate(true);
	}

	/**
	 * 左侧按钮隐藏
	 */
	public void hideLeftBtn() {
		mBtnTitleLeft.setVisibility(View.GONE);
		setLeftTouchDelegate(false);
	}

	/**
	 * 设置左侧按钮可点击状态
	 */
	public void setLeftBtnEnabel(boolean enabled) {
		// The enabled flag drives the touch delegate in the same way that visibility does in
		// showLeftBtn and hideLeftBtn.
		mBtnTitleLeft.setEnabled(enabled);
		setLeftTouchDelegate(enabled);
	}

	/**
	 * 设置左侧按钮图片
	 */
	public void setLeftBtnBackground(int resourceId) {
		mBtnTitleLeft.setBackgroundResource(resourceId);
	}

	/**
	 * 设置左按钮颜色
	 */
	public void setLeftBtnTextColor(int resId) {
		mBtnTitleLeft.setTextColor(getResources().getColor(resId));
	}

	/**
	 * 设置左侧按钮文字大小
	 */
	public void setLeftBtnTextSize(int resourceId) {
		// The argument is a dimension resource id, not a size value.
		mBtnTitleLeft.setTextSize(Utils.getDiminesSpValue(mContext, resourceId));
	}

	/**
	 * 设置左侧按钮文字内容
	 */
	public void setLeftBtnText(CharSequence text) {
		mBtnTitleLeft.setText(text);
	}

	/**
	 * 显示右侧按钮
	 */
	public void showRightBtn() {
		// Right-button counterpart of showLeftBtn; hideRightBtn and setRightBtnEnabel mirror the
		// left versions too.
		mBtnTitleRight.setVisibility(View.VISIBLE);
		setRightTouchDelegate(true);
	}

	/**
	 * 隐藏右侧按钮
	 */
	public void hideRightBtn() {
		mBtnTitleRight.setVisibility(View.GONE);
		setRightTouchDelegate(false);
	}

	/**
	 * 设置右侧按钮可点击状态
	 */
	public void setRightBtnEnabel(boolean enabled) {
		mBtnTitleRight.setEnabled(enabled);
		setRightTouchDelegate(enabled);
	}

	/**
	 * 设置右侧按钮图片
	 */
	public void setRightBtnBackground(int resourceId) {
		mBtnTitleRight.setBackgroundResource(resourceId);
	}

	/**
	 * 设置右按钮颜色
	 */
	public void setRightBtnTextColor(int resId) {
		mBtnTitleRight.setTextColor(getResources().getColor(resId));
	}

	/**
	 * 设置右侧按钮文字大小
	 */
	public void setRightBtnTextSize(int resourceId) {
		// As on the left, the argument is a dimension resource id.
		mBtnTitleRight.setTextSize(Utils.getDiminesSpValue(mContext, resourceId));
	}

	/**
	 * 设置右侧按钮文字内容
	 */
	public void setRightBtnText(CharSequence text) {
		mBtnTitleRight.setText(text);
	}

	/**
	 * 设置标题最大长度,超过部分发生截断
	 */
	public void setTitleMaxLength(int maxLength) {
		// Replaces the title view's whole filter array with this one filter, so any filters set
		// earlier are dropped.
		mTvTitleText.setFilters(new InputFilter[] { new LengthFilterWithEllipsis(maxLength) });
	}

	/**
	 * 判断当前上下文是否支持平滑过渡
	 */
	private boolean satisfyToAnimate(Context context) {
		// Looks at the top activity of the most recent running task only. It returns true when
		// that activity's class name matches mContext's class, or matches its parent activity's
		// class ignoring case.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> task = am.getRunningTasks(1);
		for (RunningTaskInfo task2 : task) {
			ComponentName cn = task2.topActivity;
			String openingAName = cn.getClassName();
			// The task list is queried through the context argument, but the comparison always
			// uses mContext.
			if (openingAName.equals(mContext.getClass().getName())) {
				return true;
			}
			if (mContext instanceof Activity) {
				Activity parentActivity = ((Activity) mContext).getParent();
				if (parentActivity != null && openingAName.equalsIgnoreCase(parentActivity.getClass().getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 设置标题内容，但不对文字加省略号
	 */
	public void setTitleTextWithoutEllipsize(int resId) {
		// Resolves the string resource, then sets it without measuring or ellipsizing.
		setTitleTextWithoutEllipsize(mContext.getString(resId));
	}

	/**
	 * 设置标题内容，但不对文字加省略号
	 */
	public void setTitleTextWithoutEllipsize(String title) {
		// A null or empty title becomes an empty string, as in setTitleText.
		title = TextUtils.isEmpty(title) ? "" : title;
		initTitleTextWithoutEllipsize(title);
	}

	/**
	 * 初始化标题文字，不对过长的文字加省略号
	 */
	private void initTitleTextWithoutEllipsize(String titleText) {
		// Sets the text as given, so the TextView's own layout decides how an over-long title is
		// shown.
		mTvTitleText.setText(titleText);
	}

	/**
	 * 点击事件处理接口，用于客户端对事件处理
	 */
	public interface TitleBtnCallback {

		/**
		 * 按钮点击事件处理
		 */

		public void onBtnClick(int clickType);

	}

}
