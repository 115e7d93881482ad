/*
 * Edits the free-text answer of one question in a dialog over the exercise. newInstance passes the
 * UserAnswer and the question text directly as fields. initView fills the edit box with the stored
 * sub-answer and posts "HIDE_OR_SHOW_HEADER_VIEW" true. onDismiss writes the typed text back,
 * updates the commit flag or answer state, saves, notifies the listener and posts the same event
 * with false. Show and hide buttons slide a panel with the question text in and out. The keyboard
 * is requested when the dialog opens and hidden when closeDialog runs.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.util.DensityHelper;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.util.text.QuestionBodyRenderer;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;

public class InputAnswerDialogFragment extends AssistDialogFragment implements TextWatcher, View.OnClickListener {
    private static final String TAG = InputAnswerDialogFragment.class.getSimpleName();
    protected RelativeLayout answerGroup;
    /**
     * Optional. When set, it is told after onDismiss has saved the answer.
     */
    private OnAnswerSavedListener listener;
    private RelativeLayout outsideLayout;
    private ScrollView scrollView;
    private TextView questionText;
    private String questionContent;
    private UserAnswer userAnswer;
    private ImageButton showButton;
    private ImageButton hideButton;
    private EditText answerEdit;
    private ImageView guideImage;
    private String savedAnswer;

    public InputAnswerDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setListener(OnAnswerSavedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_question_answer_edit;
    }

    /**
     * The values live only in fields, not in arguments. initView requires userAnswer to be
     * non-null, because it reads the selected sub-answer at once.
     */
    public static InputAnswerDialogFragment newInstance(UserAnswer userAnswer, String questionContent) {
        InputAnswerDialogFragment inputAnswerFragment = new InputAnswerDialogFragment();
        inputAnswerFragment.userAnswer = userAnswer;
        inputAnswerFragment.questionContent = questionContent;
        return inputAnswerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.subjective_question_style);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        answerEdit = (EditText) getView().findViewById(R.id.et_input_answer);
        outsideLayout = (RelativeLayout) getView().findViewById(R.id.rl_out_side);
        questionText = (TextView) getView().findViewById(R.id.tv_scroll_view_complex);
        showButton = (ImageButton) getView().findViewById(R.id.ib_show_group);
        hideButton = (ImageButton) getView().findViewById(R.id.ib_hide_group);
        scrollView = (ScrollView) getView().findViewById(R.id.sv_group_text);
        answerGroup = (RelativeLayout) getView().findViewById(R.id.ll_group);
        guideImage = (ImageView) getView().findViewById(R.id.iv_input_answer_guide);
        showButton.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        outsideLayout.setOnClickListener(this);
        // The watcher is attached before setText below, so loading the saved answer already runs
        // afterTextChanged. A non-empty saved answer therefore hides the guide image from the
        // start.
        answerEdit.addTextChangedListener(this);
        questionText.setText(questionContent);
        // The sub-answer stored when the dialog opens becomes the starting text of the edit box.
        savedAnswer = userAnswer.getSelSubUserAnswer().getAnswer();
        answerEdit.setText(savedAnswer);
        answerEdit.addTextChangedListener(this);
        // 设置上方标题是否显示
        EventBus2.post("HIDE_OR_SHOW_HEADER_VIEW", true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gets focus. The dialog
        // window exists by onActivityCreated.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected int getDialogType() {
        return 0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // When the explanation is already shown, the commit flag is cleared only if the text
        // differs from the stored one; the state is left alone. Example: stored "abc" and typed
        // "abd" gives setIsCommit(false). Otherwise the state becomes DONE for non-empty text and
        // NONE for empty text.
        if (userAnswer != null) {
            if (userAnswer.isShowExplanation()) {
                // The comparison must come before setAnswer below, which overwrites the stored
                // value it compares against.
                if (!userAnswer.getSelSubUserAnswer().getAnswer().equals(answerEdit.getText().toString())) {
                    userAnswer.setIsCommit(false);
                }
            } else {
                if (!TextUtils.isEmpty(answerEdit.getText().toString())) {
                    userAnswer.setAnswerState(AnswerState.DONE);
                } else {
                    userAnswer.setAnswerState(AnswerState.NONE);
                }
            }
            userAnswer.getSelSubUserAnswer().setAnswer(answerEdit.getText().toString());
            // The answer is saved before the listener runs, so onSaved sees the persisted value.
            userAnswer.save();
            if (listener != null) {
                listener.onSaved();
            }
            // 设置上方标题是否显示
            EventBus2.post("HIDE_OR_SHOW_HEADER_VIEW", false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The show button reveals the panel and hides itself. The hide button, or the edit box
        // (clickable only while the panel is visible), collapses the panel and brings the show
        // button back. Any other click, that is the outside layout, closes the dialog.
        if (id == R.id.ib_show_group) {
            toggleAnswerGroup(true);
            showButton.setVisibility(View.INVISIBLE);
        } else if (id == R.id.ib_hide_group || id == R.id.et_input_answer) {
            toggleAnswerGroup(false);
            showButton.setVisibility(View.VISIBLE);
        } else {
            closeDialog();
        }
    }

    /**
     * 关闭当前dialog
     */
    @ReceiveEvents(name = "CLOSE_INPUT_ANSWER_DIALOG")
    private void closeDialog() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(answerEdit.getWindowToken(), 0);
        dismissAllowingStateLoss();

    }

    protected void toggleAnswerGroup(boolean isShow) {
        // Showing happens only from INVISIBLE. Any call while the panel is VISIBLE hides it,
        // whatever isShow is, and a GONE panel is left unchanged.
        if (isShow && answerGroup.getVisibility() == View.INVISIBLE) {
            // While the panel is open, a tap in the edit box collapses it. The listener is removed
            // again when the panel closes.
            answerEdit.setOnClickListener(this);
            // All four types are 1, which is Animation.RELATIVE_TO_SELF. Y moves from -1, one
            // panel height above, to 0, so the panel slides down into place over 400 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0, 1, 0, 1, -1, 1, 0);
            translateAnimation.setDuration(400L);
            answerGroup.startAnimation(translateAnimation);
            answerGroup.setVisibility(View.VISIBLE);
            // The height is taken from the text view's current measured height, before render
            // below redraws the question body.
            adjustScrollHeight();
            QuestionBodyRenderer.render(questionText, 0,
                    questionContent, getActivity(), true);
        } else if (answerGroup.getVisibility() == View.VISIBLE) {
            answerEdit.setOnClickListener(null);
            // This is the reverse of the show animation: Y goes from 0 to -1, so the panel slides
            // up out of view.
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0, 1, 0, 1, 0, 1, -1);
            translateAnimation.setDuration(400L);
            answerGroup.startAnimation(translateAnimation);
            answerGroup.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The guide image works as a hint, visible only while the box is empty.
        if (!TextUtils.isEmpty(s.toString())) {
            guideImage.setVisibility(View.GONE);
        } else {
            guideImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 动态调整题目内容区域大小
     */
    private void adjustScrollHeight() {
        // The scroll area gets the text height plus 18 dp, capped at the screen height. Example:
        // 300 px of text and 18 dp = 54 px at density 3 give 354 px, unless the screen is shorter.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        int maxHeight = AssistUtils.getScreenHeight(getActivity());
        int h = questionText.getHeight() + DensityHelper.dpToPx(getActivity(), 18.0F);
        layoutParams.height = h <= maxHeight ? h : maxHeight;
        scrollView.setLayoutParams(layoutParams);
    }

    public interface OnAnswerSavedListener {
        void onSaved();
    }
}
