/*
 * Overlays a usage guide whose layout depends on a GuideType. newInstance stores the type in the
 * arguments under "GUIDE_TYPE", and initView reads it back before choosing what to show.
 * MULTI_CHOICE and GROUP show the left/right layout. GROUP_POINT shows the group layout and starts
 * an endless blink on its point image. A tap on either layout dismisses the guide.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.GuideType;

public class GuideDialogFragment extends AssistDialogFragment implements View.OnClickListener {
	private static final String TAG = "LLL" + GuideDialogFragment.class.getName();
	private RelativeLayout leftRightLayout;
	private RelativeLayout groupLayout;
	private GuideType guideType;

	public GuideDialogFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_dialog_guide;
	}

	/**
	 * Keeping the type in the arguments, not in a field, lets it survive fragment recreation. A
	 * fragment built with the bare constructor has no arguments, and initGuideType would then
	 * throw a NullPointerException.
	 */
	public static DialogFragment newInstance(GuideType type) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("GUIDE_TYPE", type);
		DialogFragment dialogFragment = new GuideDialogFragment();
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}

	private void initGuideType() {
		guideType = (GuideType) getArguments().getSerializable("GUIDE_TYPE");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The GuideUserDlg style must be applied in onCreate, before the dialog window is built.
		setStyle(STYLE_NORMAL, R.style.GuideUserDlg);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		initGuideType();
		groupLayout = (RelativeLayout) getView().findViewById(R.id.ll_group);
		leftRightLayout = (RelativeLayout) getView().findViewById(R.id.ll_left_right);
		// A null type throws here. An enum value not listed leaves both layouts as inflated.
		switch (guideType) {
			case MULTI_CHOICE:
				leftRightLayout.setVisibility(View.VISIBLE);
				groupLayout.setVisibility(View.GONE);
				break;
			case GROUP:
				leftRightLayout.setVisibility(View.VISIBLE);
				groupLayout.setVisibility(View.GONE);
				break;
			case GROUP_POINT:
				leftRightLayout.setVisibility(View.GONE);
				groupLayout.setVisibility(View.VISIBLE);
				// The point view is looked up only in this case, because only GROUP_POINT animates
				// it.
				View istopPoint = getView().findViewById(R.id.iv_show_group_point);
				startBlinkAnimation(istopPoint);
				break;
		}
		// Both layouts get the listener whatever the type, so whichever one is visible closes the
		// guide.
		leftRightLayout.setOnClickListener(this);
		groupLayout.setOnClickListener(this);
	}

	@Override
	protected int getDialogType() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		dismissAllowingStateLoss();
	}

	/**
	 * Each cycle fades out over 800 ms and back in over 800 ms, with no end, because of the
	 * reverse mode and infinite repeat. A null view, for example an id missing from the layout, is
	 * ignored.
	 */
	private void startBlinkAnimation(View view) {
		if (view != null) {
			Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
			animation.setDuration(800); // duration
			animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
			animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
			animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
			view.startAnimation(animation);
		}
	}
}
