/*
 * Builds the recorder's custom confirm dialog from a layout with an optional icon, title, message
 * and up to two buttons. CommonDialogBuilder collects texts and listeners through chained setters.
 * create() sets up the layout, sizes it to 90% of the screen width and hides the parts that were
 * not supplied. It wires each button click to call the listener and then dismiss. On platform
 * level 14 and above the left and right buttons swap places, so which side a button lands on
 * depends on the device.
 */
package com.nd.android.social.mediaRecorder.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.social.mediaRecorder.R;

public class RecorderCommonDialog extends Dialog {

	public RecorderCommonDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 
	 * 视频录制用公用dialog
	 */
	public static class CommonDialogBuilder {

		private Context context;

		private CharSequence title;
		private CharSequence message;
		private CharSequence leftText;
		private CharSequence rightText;
		private Drawable icon;
		private OnClickListener leftListener;
		private OnClickListener rightListener;

		public CommonDialogBuilder(Context context) {
			this.context = context;
		}

		public CommonDialogBuilder setMessage(int messageId) {
			message = context.getText(messageId);
			return this;
		}

		public CommonDialogBuilder setLeftButton(int leftId,
				OnClickListener leftListener) {
			leftText = context.getText(leftId);
			this.leftListener = leftListener;
			return this;
		}

		public CommonDialogBuilder setRightButton(int rightId,
				OnClickListener rightListener) {
			rightText = context.getText(rightId);
			this.rightListener = rightListener;
			return this;
		}

		public RecorderCommonDialog create() {
			final RecorderCommonDialog dialog = new RecorderCommonDialog(
					context, R.style.MyDialog);
			dialog.setContentView(R.layout.recorder_common_dialog);
			ViewGroup layout = (ViewGroup) dialog
					.findViewById(R.id.recorder_dialog_layout);
			//动态设置对话框大小
			int screenWidth = getScreenWidth(context);
			// The dialog width is 90% of the display width, truncated, so 1080 px becomes 972 px.
			// The height wraps its content.
			screenWidth = (int) ((float) screenWidth * 0.9f);
			android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
					screenWidth, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(params);
			if (icon != null) {
				ImageView icon1 = (ImageView) layout
						.findViewById(R.id.recorder_dialog_top_icon);
				icon1.setImageDrawable(this.icon);
			} else {
				layout.findViewById(R.id.recorder_dialog_top_icon)
						.setVisibility(View.GONE);
			}
			((TextView) layout.findViewById(R.id.recorder_dialog_top_title))
			.setText(title);
			
			CharSequence lText = leftText;
			CharSequence rText = rightText;

			OnClickListener lListener = leftListener;
			OnClickListener rListener = rightListener;
			// SDK 14及以上交换左右按钮
			if (getSdkVersion() >= 14) {
				lText = rightText;
				rText = leftText;
				lListener = rightListener;
				rListener = leftListener;
			}
			if (lText != null) {
				((Button) layout.findViewById(R.id.recorder_dialog_left_button))
						.setText(lText);
				// A button that has text but no listener stays visible with no click handler set
				// here, so tapping it neither calls anything nor dismisses the dialog.
				if (lListener != null) {
					final OnClickListener listener = lListener;
					layout.findViewById(R.id.recorder_dialog_left_button)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The listener runs before dismiss, so it still sees a showing
									// dialog. The left side always reports BUTTON_POSITIVE.
									listener.onClick(dialog,
											AlertDialog.BUTTON_POSITIVE);
									dialog.dismiss();
								}
							});
				}
			} else {
				layout.findViewById(R.id.recorder_dialog_left_button)
						.setVisibility(View.GONE);
			}
			if (rText != null) {
				((Button) layout.findViewById(R.id.recorder_dialog_right_button))
						.setText(rText);
				if (rListener != null) {
					final OnClickListener listener = rListener;
					layout.findViewById(R.id.recorder_dialog_right_button)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									listener.onClick(dialog,
											AlertDialog.BUTTON_NEGATIVE);
									dialog.dismiss();
								}
							});
				}
			} else {
				layout.findViewById(R.id.recorder_dialog_right_button)
						.setVisibility(View.GONE);
			}
			TextView tvContent = (TextView) layout
					.findViewById(R.id.recorder_dialog_content);
			if (message != null) {
				tvContent.setText(message);
			} else {
				tvContent.setVisibility(View.GONE);
			}
			return dialog;
		}

		/**
		 * Parses the platform level from the string field Build.VERSION.SDK. If parsing throws, it
		 * falls back to 7, which keeps the buttons unswapped.
		 */
		private int getSdkVersion() {
			int version = 7;
			try {
				version = Integer.parseInt(android.os.Build.VERSION.SDK);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return version;
		}

		/**
		 * 得到屏幕宽度
		 */
		private int getScreenWidth(Context context) {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getMetrics(dm);
			return dm.widthPixels;
		}
	}
}
