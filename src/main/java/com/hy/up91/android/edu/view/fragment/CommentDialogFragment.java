/*
 * Shows a dialog with a title, body text and two text buttons; each button runs an optional
 * callback and then closes the dialog. newInstance stores the title and body in fields, and the
 * two setters store each button's label with its callback. initViews copies all of these into the
 * layout views, so they must be set before the view is created. onResume fits the window to the
 * screen width less a margin.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.DensityUtil;
import com.nd.hy.android.commons.util.device.WindowUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

public class CommentDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    private String title;
    private String content;
    private TextView titleView;
    private TextView contentView;

    private String positiveText;
    private String negativeText;

    private TextView positiveView;
    private TextView negativeView;

    /**
     * Either listener may be null; a click on that button then only dismisses.
     */
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify_dialog;
    }

    public CommentDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CommentDialogFragment newInstance(String title, String content) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.title = title;
        fragment.content = content;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        int[] winWH = WindowUtil.getWindowSize(getActivity());
        if(getDialog() != null) {
            // Width is the window width less 48 dp (24 dp per side); for example, 1080 px at
            // density 3 gives 1080 − 144 = 936 px, and the current height is kept. The null check
            // skips this when no dialog exists.
            getDialog().getWindow().setLayout(winWH[0] - DensityUtil.dip2px(getActivity(), 2 * 24), getDialog().getWindow().getAttributes().height);
        }
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleView = (TextView) getView().findViewById(R.id.tv_title);
        contentView = (TextView) getView().findViewById(R.id.tv_content);
        titleView.setText(title);
        contentView.setText(content);

        positiveView = (TextView) getView().findViewById(R.id.tv_positive);
        negativeView = (TextView) getView().findViewById(R.id.tv_negative);

        // Labels set through the setters after this point are not shown, since only this method
        // copies them into the views.
        negativeView.setText(negativeText);
        positiveView.setText(positiveText);
        positiveView.setOnClickListener(this);
        negativeView.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied in onCreate, before the dialog is built, so the CommonsDialog style takes
        // effect.
        setStyle(STYLE_NORMAL, R.style.CommonsDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onClick(View v) {
       // Any clicked view other than tv_positive is treated as the negative button.
       if (v.getId() == R.id.tv_positive) {
           if (positiveListener != null) {
               positiveListener.onClick();
           }
       } else {
           if (negativeListener != null) {
               negativeListener.onClick();
           }
       }
        // Dismisses after either button; state loss is allowed, so a click after the state is
        // saved still closes the dialog.
        dismissAllowingStateLoss();
    }

    /**
     * Stores the label and callback for initViews; a null listener leaves the button only closing
     * the dialog.
     */
    public void setNegativeListener(String negativeText, OnNegativeListener negativeListener) {
        this.negativeListener = negativeListener;
        this.negativeText = negativeText;
    }

    public void setPositiveListener(String positiveText, OnPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
        this.positiveText = positiveText;
    }

    public interface OnNegativeListener {
        void onClick();
    }

    public interface OnPositiveListener {
        void onClick();
    }
}
