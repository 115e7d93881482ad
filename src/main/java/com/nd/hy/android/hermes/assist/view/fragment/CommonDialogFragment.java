/*
 * Shows a two-button confirm dialog with a title and content, built by newInstance from four
 * strings. initViews fills the layout, hides any button whose text is empty and shows the divider
 * only when both buttons are visible. Each click first dismisses the dialog, then calls the
 * matching ButtonCallback method when one is set, and then posts DIALOG_RIGHT_CLICK or
 * DIALOG_LEFT_CLICK on EventBus2. Every dismissal also posts DIALOG_DISMISS. setCancelDisabled
 * only takes effect if it is called before initViews reads it.
 */
package com.nd.hy.android.hermes.assist.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.DensityUtil;
import com.nd.hy.android.commons.util.device.ScreenUtil;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

public class CommonDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    @Restore
    private String title;
    @Restore
    private String content;
    @Restore
    private String negativeText;

    public CommonDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Read only in initViews, which calls setCancelable(!cancelDisabled). When true, the back key
     * and touches outside the dialog do not close it. A call made after initViews has run changes
     * nothing.
     */
    public void setCancelDisabled(boolean cancelDisabled) {
        this.cancelDisabled = cancelDisabled;
    }

    @Restore
    private String positiveText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_dialog;
    }

    /**
     * A null or empty negativeText or positiveText hides that button. For example, ("Tip",
     * "Delete?", "", "OK") shows only the OK button and no divider.
     */
    public static CommonDialogFragment newInstance(String title, String content,
                                                   String negativeText, String positiveText) {

        CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
        commonDialogFragment.title = title;
        commonDialogFragment.content = content;
        commonDialogFragment.negativeText = negativeText;
        commonDialogFragment.positiveText = positiveText;
        // kept in the arguments too, so a dialog the system recreates shows the same texts
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("negativeText", negativeText);
        args.putString("positiveText", positiveText);
        commonDialogFragment.setArguments(args);
        return commonDialogFragment;
    }

    private TextView titleView;
    private TextView contentView;
    private TextView positiveView;
    private TextView negativeView;
    private View dividerView;
    /**
     * Optional. Without it, each button click still dismisses the dialog and posts its event.
     */
    private ButtonCallback listener;
    private boolean cancelDisabled;

    public void setListener(ButtonCallback listener) {
        this.listener = listener;
    }

    /**
     * Left is the negative button and right is the positive one.
     */
    public interface ButtonCallback {
        void onLeftBtnCallBack();
        void onRightBtnCallBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is the shorter screen side less 32 dp. On a 720 x 1280 screen where 32 dp is
        // 64 px, that gives 656 px. The height stays as the window attributes have it.
        if (null != getDialog()) {
            int[] size = ScreenUtil.getScreenSize(getActivity());
            int dialogWidth = size[0] < size[1] ? size[0] - DensityUtil.dpToPx(getActivity(), 32f) : size[1] - DensityUtil.dpToPx(getActivity(), 32f);
            getDialog().getWindow().setLayout(dialogWidth, getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCancelable(!cancelDisabled);
        titleView = (TextView) getView().findViewById(R.id.tv_title);
        contentView = (TextView) getView().findViewById(R.id.tv_content);
        titleView.setText(title);
        contentView.setText(content);
        positiveView = (TextView) getView().findViewById(R.id.tv_positive);
        negativeView = (TextView) getView().findViewById(R.id.tv_negative);
        dividerView = getView().findViewById(R.id.line);
        negativeView.setText(negativeText);
        positiveView.setText(positiveText);
        if (TextUtils.isEmpty(negativeText)) {
            negativeView.setVisibility(View.GONE);
        } else {
            negativeView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(positiveText)) {
            positiveView.setVisibility(View.GONE);
        } else {
            positiveView.setVisibility(View.VISIBLE);
        }
        // The divider separates the two buttons, so it is shown only when both are visible.
        if (View.GONE == negativeView.getVisibility() || View.GONE == positiveView.getVisibility()){
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        positiveView.setOnClickListener(this);
        negativeView.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommonsDialog);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes before the callback, so the callback runs while the dialog is already
        // closing. dismissAllowingStateLoss avoids an exception when the activity state is already
        // saved.
        dismissAllowingStateLoss();
        // Only the two buttons get this listener, so any id other than tv_positive is treated as
        // the left button.
        if (v.getId() == R.id.tv_positive) {
            if (listener != null) {
                listener.onRightBtnCallBack();
            }
            EventBus2.post("DIALOG_RIGHT_CLICK");
        } else {
            if (listener != null) {
                listener.onLeftBtnCallBack();
            }
            EventBus2.post("DIALOG_LEFT_CLICK");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the one each button click starts, so a button click
        // leads to both its click event and this one.
        EventBus2.post("DIALOG_DISMISS");
    }
}
