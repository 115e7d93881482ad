/*
 * Shows a full-screen dialog where the user reports a problem with one question. The user types a
 * description and ticks one or more error types; the checkboxes are built from two parallel
 * resource arrays. The text watcher attaches the submit listener only while the text is non-empty,
 * and submitReport checks the trimmed text and the selection again before posting. While the
 * request runs, setLoading swaps the submit button for a progress bar. Success dismisses the
 * dialog, and failure restores the form. Each resume posts PAUSE_TIMER on the bus, and dismissal
 * posts UPDATE_HEADER_TIMER.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.StringResultAction;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;

public class ReportErrorFragment extends AssistDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    ImageButton backButton;
    TextView submitButton;
    ProgressBar loadingBar;
    EditText contentEdit;
    FlowLayout errorTypeContainer;
    /**
     * Labels and codes are matched by index, so the code array needs at least as many entries as
     * the label array.
     */
    String[] errorTypeLabels;
    int[] errorTypeCodes;

    // 用户选择的错题原因
    ArrayList<Integer> selectedErrorTypes = new ArrayList<>();

    /**
     * The key must match the one newInstance puts in the arguments, or the field is not filled.
     */
    @Restore("EXERCISE_COURSE_ID")
    int courseId;

    @Restore("EXERCISE_QUESTION_ID")
    int questionId;

    public static ReportErrorFragment newInstance(int courseId, int questionId) {
        ReportErrorFragment fragment = new ReportErrorFragment();
        Bundle args = new Bundle();
        args.putInt("EXERCISE_COURSE_ID", courseId);
        args.putInt("EXERCISE_QUESTION_ID", questionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This posts on every resume, including a return from the background, not only on first
        // show.
        EventBus2.post("PAUSE_TIMER");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus2.post("UPDATE_HEADER_TIMER");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_error;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ReportErrorDlg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Stretches the dialog window to fill the screen in both directions.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        backButton = (ImageButton) getView().findViewById(R.id.ib_back);
        submitButton = (TextView) getView().findViewById(R.id.iv_submit);
        loadingBar = (ProgressBar) getView().findViewById(R.id.pb_loading);
        contentEdit = (EditText) getView().findViewById(R.id.et_content);
        // Only the back button gets a click listener below, so submit stays inert until the
        // watcher sees some text.
        contentEdit.addTextChangedListener(textWatcher);
        errorTypeContainer = (FlowLayout) getView().findViewById(R.id.fl_error_type_container);

        errorTypeLabels = getResources().getStringArray(R.array.error_type_label);
        errorTypeCodes = getResources().getIntArray(R.array.error_type_code);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < errorTypeLabels.length; i++) {
            CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.list_item_quiz_error_type, errorTypeContainer, false);
            checkBox.setText(errorTypeLabels[i]);
            // The tag holds the autoboxed integer code, which onCheckedChanged reads back to know
            // which type was toggled.
            checkBox.setTag(errorTypeCodes[i]);
            checkBox.setOnCheckedChangeListener(this);
            errorTypeContainer.addView(checkBox);
        }

        backButton.setOnClickListener(this);
    }


    /*
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Returns quietly when the views or the activity are already gone, for example after
        // detach.
        if (contentEdit == null || getActivity() == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            // Allowing state loss lets the dismiss go through even after the fragment state has
            // been saved.
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.iv_submit) {
            submitReport();
        }
    }

    /**
     * 提交错题
     */
    void submitReport() {
        hideKeyboard();

        // Trimming means whitespace-only input is rejected here, even though the watcher enabled
        // the button on raw length.
        String content = contentEdit.getText().toString().trim();
        if (content.length() == 0) {
            showMessage("请输入错题描述");
            return;
        } else if (selectedErrorTypes.isEmpty()) {
            showMessage("请选择错误类型");
            return;
        }

        setLoading(true);
        // The live selection list is handed to the action, so it must not change while the request
        // is in flight.
        postAction(new StringResultAction(courseId, questionId, content, selectedErrorTypes), new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                showMessage("提交成功");
                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
                // Only failure re-enables the form; success dismisses the dialog without resetting
                // it.
                setLoading(false);
            }
        });
    }

    void setLoading(boolean loading) {
        if (loading) {
            submitButton.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
            contentEdit.setEnabled(false);
            errorTypeContainer.setClickable(false);
        } else {
            submitButton.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            contentEdit.setEnabled(true);
            errorTypeContainer.setClickable(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int errorType = (int) buttonView.getTag();
        if (isChecked) {
            // The contains check keeps each code at most once if the same checked state is
            // reported twice.
            if (!selectedErrorTypes.contains(errorType))
                selectedErrorTypes.add(errorType);
        } else {
            // The Integer cast selects remove(Object), not remove(int index); code 3 would
            // otherwise remove the fourth element.
            selectedErrorTypes.remove((Integer) errorType);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For empty text, the listener is detached as well as made unclickable, so taps cannot
            // reach submitReport.
            if (s.length() <= 0) {
                submitButton.setClickable(false);
                submitButton.setOnClickListener(null);
                submitButton.setTextColor(getResources().getColor(R.color.report_error_send_no));
                submitButton.setBackgroundResource(R.drawable.normal_selector);
                contentEdit.setTextColor(NightModeHelper.getAttrColor(R.attr.color_black38));
            } else {
                // At 100 or more characters this warns on every change, but it does not block
                // submission or truncate the text.
                if (s.length() >= 100) {
                    showMessage(getResources().getString(R.string.sorry_input_too_long));
                }
                submitButton.setClickable(true);
                submitButton.setOnClickListener(ReportErrorFragment.this);
                submitButton.setTextColor(NightModeHelper.getAttrColor(R.attr.send_color));
                contentEdit.setTextColor(NightModeHelper.getAttrColor(R.attr.color_common_black87_text));
            }
        }
    };

}
