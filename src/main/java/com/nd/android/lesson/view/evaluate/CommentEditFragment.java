/*
 * Lets the user write a new course evaluation: a star score plus text of up to 500 characters,
 * with a live count of characters left. The submit button is enabled only while the text has
 * non-whitespace content. Submitting formats the text, checks it and the network, then saves it on
 * an IO thread; on success it hides the keyboard and tells the host, through CommentEditListener,
 * to show the saved evaluation. The host becomes the listener in onAttach if it implements that
 * interface.
 */
package com.nd.android.lesson.view.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.client.CourseEvaluateSaveApi;
import com.nd.android.lesson.util.TextFormatter;
import com.nd.android.lesson.view.widget.StarScoreView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.base.FragmentBuilder;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentEditFragment extends BaseFragment implements View.OnClickListener {

    ProgressBarCircularIndeterminate progressBar;
    StarScoreView scoreView;
    TextView submitButton;
    TextView limitCountText;
    EditText contentInput;

    @Restore(value = "COURSE_ID")
    private int courseId;

    /**
     * Shared by the input's LengthFilter and the remaining-count display, so the counter reaches 0
     * exactly when the filter stops accepting text.
     */
    private final int maxLength = 500;

    /**
     * The host activity when it implements CommentEditListener; the submit success path calls it.
     */
    private CommentEditListener listener;

    public CommentEditFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_edit;
    }

    public static CommentEditFragment newInstance(int courseId) {
        // The course id travels in the arguments under COURSE_ID, the same key the courseId field
        // is restored from.
        return FragmentBuilder.of(new CommentEditFragment()).putInt("COURSE_ID", courseId).build();
    }

    @Override
    protected void afterCreate(Bundle savedInstance) {
        super.afterCreate(savedInstance);
        initViews();
        setupListeners();
    }

    private void initViews() {
        progressBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        scoreView = (StarScoreView) getView().findViewById(R.id.bsv_score);
        submitButton = (TextView) getView().findViewById(R.id.tv_header_right);
        limitCountText = (TextView) getView().findViewById(R.id.tv_limit_count);
        contentInput = (EditText) getView().findViewById(R.id.et_course_evaluate);
        // LengthFilter cuts typed or pasted text so the field never holds more than maxLength
        // characters.
        InputFilter [] inputFilters = { new InputFilter.LengthFilter(maxLength) };
        contentInput.setFilters(inputFilters);
        // Opens the soft keyboard as soon as the editor appears.
        showKeyboard();
    }

    private void setupListeners() {
        submitButton.setOnClickListener(this);
        contentInput.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables submit only when the text is not blank after trimming; for example three
                // spaces keep it disabled.
                if(s.length() > 0 && !TextUtils.isEmpty(s.toString().trim())){
                    submitButton.setEnabled(true);
                }else{
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because the filter caps the text at maxLength, this fires only when the field is
                // exactly full, warning that further input is dropped.
                if (s.length() >= maxLength) {
                    Toast.makeText(getActivity(), getString(R.string.sorry_is_too_long), Toast.LENGTH_SHORT).show();
                    limitCountText.setText(String.valueOf(maxLength - contentInput.getText().length()));
                }
                // Characters still allowed: 480 typed gives 20, and a full field gives 0, which
                // turns the counter red.
                int residue = maxLength - contentInput.getText().length();
                limitCountText.setText(String.valueOf(residue));
                if (residue == 0) {
                    limitCountText.setTextColor(getResources().getColor(R.color.exercise_red));
                } else {
                    limitCountText.setTextColor(NightModeHelper.getAttrColor(R.attr.common_black_38_gray_16));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.tv_header_right == id) {
            // The text goes through TextFormatter first, so the emptiness check in submitEvaluate
            // applies to the formatted text, not the raw input.
            submitEvaluate(scoreView.getScore(), TextFormatter.format(contentInput.getText().toString()));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the interface is kept as the listener.
        if(context instanceof CommentEditListener)
            listener = (CommentEditListener) context;
    }

    /**
     * 提交课程评价
     */
    private void submitEvaluate(int score, String content) {
        // Empty formatted content is rejected with a message and nothing is sent.
        if (TextUtils.isEmpty(content)){
            showMessage(getString(R.string.evaluate_wrong_input));
            return;
        }

        // Offline, the submit stops with a message and the typed text stays in the field.
        if (!AssistUtils.isNetworkAvailable(getActivity())) {
            showMessage(getString(R.string.no_net_please_check_setting));
            return;
        }

        progressBar.show();
        CourseEvaluateSaveApi.saveCourseEvaluateRx(courseId, score, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseEvaluate>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CourseEvaluate courseEvaluate) {
                        progressBar.hide();
                        showMessage(getString(R.string.course_evaluate_release_success));
                        hideKeyboard();
                        // Passing null makes the host show the evaluation view, which then fetches
                        // the saved evaluation itself.
                        listener.showContent(true, null);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        progressBar.hide();
                        // The progress bar is hidden and the text kept, so the user can submit
                        // again.
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the window's decor view token, so the keyboard closes whichever view in the
            // window has focus.
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the current keyboard state rather than forcing it open.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Implemented by the host to swap the content area; hasEvaluate true asks for the evaluation
     * view, false for the editor.
     */
    public interface CommentEditListener {

        void showContent(boolean hasEvaluate, CourseEvaluate courseEvaluate);
    }

}
