/*
 * Dialog that shows the error-question guide layout stretched across the window's width and closes
 * when the guide area is tapped. newInstance stores a GuideType in the arguments, and initViews
 * reads it back into guideType.
 */
package com.up91.android.exercise.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.GuideType;

public class ErrorQuestionGuideDialogFragment extends AssistDialogFragment implements View.OnClickListener {
    private static final String TAG = "LLL" + ErrorQuestionGuideDialogFragment.class.getName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_error_question_guide;
    }
    private GuideType guideType;
    private RelativeLayout guideLayout;

    /**
     * The GuideType is stored under "GUIDE_TYPE", the same key that readGuideType reads.
     */
    public static ErrorQuestionGuideDialogFragment newInstance(GuideType anchor) {
        Bundle args = new Bundle();
        args.putSerializable("GUIDE_TYPE", anchor);
        ErrorQuestionGuideDialogFragment fragment = new ErrorQuestionGuideDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private void readGuideType() {
        guideType = (GuideType)getArguments().getSerializable("GUIDE_TYPE");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before onCreateDialog builds the dialog, for it to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.GuideUserDlg);
    }
    @Override
    protected void initViews(final Bundle savedInstanceState) {
        readGuideType();

        guideLayout = (RelativeLayout)getView().findViewById(R.id.rl_error_question_guide);
        guideLayout.setOnClickListener(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // FILL_HORIZONTAL makes the dialog window span the full width.
        lp.gravity = Gravity.FILL_HORIZONTAL;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    @Override
    protected int getDialogStyle() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss avoids the exception that dismiss throws after the host has
        // saved its state.
        dismissAllowingStateLoss();
    }
}
