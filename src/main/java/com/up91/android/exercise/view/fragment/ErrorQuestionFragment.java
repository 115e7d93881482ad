package com.up91.android.exercise.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ErrorQuestionAction;
import com.up91.android.exercise.action.QuestionValidateAction;
import com.up91.android.exercise.util.text.QuestionBodyRenderer;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.request.ErrorQuestionId;
import com.up91.android.exercise.view.adapter.QuestionListAdapter;
import com.up91.android.exercise.view.common.ExerciseViewHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.widget.CircleView;

import java.util.ArrayList;
import java.util.List;

public class ErrorQuestionFragment extends BaseQuestionFragment implements View.OnClickListener {

    private RelativeLayout errorTypeLayout;
    private TextView iWillTextView;
    private int errorQuestionType;

    private CircleView firstCircle;
    private CircleView secondCircle;
    private CircleView thirdCircle;

    /**
     * Puts the param into the arguments bundle under "EXERCISE_CONTAINER", so it is kept when
     * Android re-creates the fragment.
     */
    public static ErrorQuestionFragment newInstance(QuestionParam questionParam) {
        ErrorQuestionFragment errorQuestionFragment = new ErrorQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_CONTAINER", questionParam);
        errorQuestionFragment.setArguments(bundle);
        return errorQuestionFragment;
    }

    @Override
    protected void initViews() {
        // Runs the base setup first, then binds the three circles and the header layout that shows
        // the error type.
        super.initViews();
        errorTypeLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_question_type);
        firstCircle = (CircleView) getView().findViewById(R.id.cv_first);
        secondCircle = (CircleView) getView().findViewById(R.id.cv_second);
        thirdCircle = (CircleView) getView().findViewById(R.id.cv_third);



        // Taps on the toggle layout reach onClick here; the label next to it is restyled by
        // initNoteLists.
        errorQuestionLayout  = (RelativeLayout)bottomView.findViewById(R.id.rl_question_is_ok);
        iWillTextView  = (TextView)bottomView.findViewById(R.id.tv_question_is_ok);
        errorQuestionLayout.setOnClickListener(this);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The same flag gates onListScrolled and the visible-question callback. The start time is
        // reset on every show, so it measures only the latest visit.
        this.isNoteRequired = isVisibleToUser;
        if(isNoteRequired){
            startTimeMillis = System.currentTimeMillis();
        }
        if(questionParam != null && question == null){
        }
    }

    /**
     * 显示问题数据
     *
     * @param params
     * @param question
     */
    @Override
    protected void showQuestion(QuestionParam params, Question question) {
        // The base display and showContent run before the null checks, so a detached fragment or
        // null question still gets them, but nothing after.
        super.showQuestion(params, question);
        this.showContent();
        this.question = question;
        if (getActivity() == null)
            return;
        if (this.question == null)
            return;
        errorQuestionType = this.question.getErrorQuestionType();


        // Both branches call initNoteLists. The else branch also shows and enables commit when an
        // answer exists and the question is not single choice.
        if(this.question.getUserAnswer() != null && this.question.getUserAnswer().isShowExplanation()){
            initNoteLists();
        }else{
            initNoteLists();
            if(this.question.getUserAnswer().getAnswerState() != AnswerState.NONE
                    && !QuestionType.isSingleChoice(this.question.getBaseQuestionType())){
                commitButton.setVisibility(View.VISIBLE);
                commitButton.setEnabled(true);
            }
        }


        // Colours the circle that matches the stored level.
        loadQuestion(this.question.getErrorQuestionType());

        if(isNoteRequired)
            ExerciseViewHelper.onQuestionVisible(getActivity());

        updateQuestionHeader(question);

        // A new adapter is built on each call, bound to the current params and question.
        questionAdapter = new QuestionListAdapter(getActivity(), params, this.question, optionItemClickListener);
        questionListView.setAdapter(questionAdapter);
        // Runs after initNoteLists, so single-choice questions end with commit hidden even when
        // initNoteLists showed it.
        if (QuestionType.isSingleChoice(this.question.getBaseQuestionType())) {
            commitButton.setVisibility(View.GONE);
        }
        // Notes are fetched only once per question; later displays just reload them.
        if(this.question.isHasGetNoteData()){
            reloadNotes();
        }else{
            loadNotes();
        }
    }

    /**
     * 用户的答案被修改时
     */
    @Override
    protected void onAnswerChanged() {
        // Grading and both saves run inside SafeAsyncTask.call; the UI refresh waits for
        // onSuccess.
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                question.getUserAnswer()
                        .checkCorrectAnswer(question.getSubQuestions(), question.getCorrectAnswer());
                if(question.getUserAnswer().isShowExplanation()){
                    if(AnswerState.RIGHT == question.getUserAnswer().getAnswerState()){
                        // The level moves only once the explanation is shown. Example: right at 1
                        // goes to 2, at 2 goes to 3, and at 3 stays 3; any wrong answer resets it
                        // to 1. The user answer is saved in every case.
                        if(question.getErrorQuestionType() < 3){
                            int errorType = question.getErrorQuestionType();
                            question.setErrorQuestionType(++errorType);
                        }
                    }else{
                        question.setErrorQuestionType(1);
                    }
                    errorQuestionType = question.getErrorQuestionType();

                    question.save();
                }
                question.getUserAnswer().save();
                return null;
            }

            @Override
            protected void onSuccess(Void result) throws Exception {
                super.onSuccess(result);
                questionAdapter.notifyDataSetChanged();
                // Notes, validation, toggle styling and circles refresh only for a submitted
                // answer. Group questions scroll back to the top, and "UPDATE_COLLECTION" is
                // broadcast.
                if(question.getUserAnswer().isShowExplanation()) {
                    if(question.isHasGetNoteData()){
                        reloadNotes();
                    }else{
                        loadNotes();
                    }
                    onAnswerReady();
                    initNoteLists();
                    loadQuestion(question.getErrorQuestionType());
                    if(question.isGroup()){
                        questionListView.setSelection(0);
                    }
                    EventBus2.post("UPDATE_COLLECTION");
                }
            }
        }.execute();
    }
    @ReceiveEvents(name = "UPDATE_SUBJECT_ANSWER_DATA")
    private void updateSubjectAnswerData(int questionId){

        if(question.getQuestionId() ==  questionId){
            if(AnswerState.RIGHT == question.getUserAnswer().getAnswerState()){
                if(question.getErrorQuestionType() < 3){
                    int errorType = question.getErrorQuestionType();
                    question.setErrorQuestionType(++errorType);
                }
            }else{
                question.setErrorQuestionType(1);
                question.getUserAnswer().setSetIWill(false);
                question.getUserAnswer().save();
            }
            errorQuestionType = question.getErrorQuestionType();

            question.save();
            initNoteLists();
            loadQuestion(question.getErrorQuestionType());
        }
    }
    /**
     * 当问题列表滚动时调用
     */
    @Override
    protected void onListScrolled() {
        // Scroll changes are ignored while the page is hidden or before a question is loaded.
        if (!isNoteRequired || question == null)
            return;
        //如果是组合问题
        if (question.isGroup()) {
            // A first visible position of 0 means the list is at its top.
            if (questionListView.getFirstVisiblePosition() == 0) { //如果等于0，则说明已经滚动到了顶部，话题组输入框应隐藏
                toggleGroupLayout(false);
                setGroupButtonsVisible(false);
            } else if (groupLayout.getVisibility() != View.VISIBLE) { //如果话题输入框不是可见的
                setGroupButtonsVisible(true);
            }
        } else {
            // For a single question, only the header divider toggles, and it is not shown while
            // the group layout is visible.
            if (questionListView.getFirstVisiblePosition() == 0) {
                headerLine.setVisibility(View.GONE);
            } else if (groupLayout.getVisibility() != View.VISIBLE) {
                headerLine.setVisibility(View.VISIBLE);
            }
        }
    }

    //根据问题的错误类型显示相应颜色的圆
    private void loadQuestion(int type){
        // All circles are first set to colour 4, then only the circle matching the level takes the
        // level as its colour. For example, level 2 colours the second circle 2 and leaves the
        // others at 4. Any level outside 1–3 leaves all three at 4.
        firstCircle.setColor(4);
        secondCircle.setColor(4);
        thirdCircle.setColor(4);
        if(1 == type){
            firstCircle.setColor(type);
        }else if(2 == type){
            secondCircle.setColor(type);
        }else if(3 == type){
            thirdCircle.setColor(type);
        }
    }

    /**
     * The position is the 1-based index of questionId in all ids; index 4 shows "5", and an id
     * missing from the list shows "0".
     */
    private void updateQuestionHeader(Question question){
        getView().findViewById(R.id.rl_header).setVisibility(View.VISIBLE);
        errorTypeLayout.setVisibility(View.VISIBLE);
        headerPositionText.setText((questionParam.getAllQuestionIds().indexOf(questionId) + 1) + "");
        headerTotalText.setText("/" + questionParam.getTotalCount());
        headerQuestionTypeText.setText(QuestionType.getTypeName(question.getBaseQuestionType()));
        if (question.isGroup()) {
            // A group renders its complex body only when that body is non-empty; a single question
            // renders the body of its first sub-question.
            if(!TextUtils.isEmpty(question.getComplexBody()))
                QuestionBodyRenderer.render(complexText, 0, question.getComplexBody(), getActivity(), true);
        } else {
            QuestionBodyRenderer.render(complexText, 0, question.getSubQuestions().get(0).getBody(), getActivity(), true);
        }
    }

    private void loadArguments() {
        loadingBar.show();
        // Sends the requested new state: 0 when the flag is currently set (clear it), 1 when it is
        // not (set it).
        int errorIwill = question.getUserAnswer().isSetIWill() ? 0 : 1;
        ErrorQuestionId errorQuestionId = new ErrorQuestionId(questionId, errorIwill);
        postAction(new ErrorQuestionAction(errorQuestionId), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                loadingBar.hide();
                // The local flag flips only when the server returns true. A false result just
                // hides the loading bar.
                if(result){
                    new SafeAsyncTask<Void>(){
                        @Override
                        public Void call() throws Exception {
                            if (question != null) {
                                if(question.getUserAnswer().isSetIWill()){
                                    question.getUserAnswer().setSetIWill(false);
                                    question.getUserAnswer().save();
                                    // Clearing the flag restores the level cached in
                                    // errorQuestionType instead of recomputing it.
                                    question.setErrorQuestionType(errorQuestionType);


                                }else{
                                    question.getUserAnswer().setSetIWill(true);
                                    // Setting the flag forces the top level, 3.
                                    question.setErrorQuestionType(3);

                                    question.getUserAnswer().save();
                                }
                                question.save();

                            }
                            return null;
                        }

                        @Override
                        protected void onSuccess(Void result) throws Exception {
                            super.onSuccess(result);

                            if (question != null && question.getUserAnswer() != null) {
                                initNoteLists();
                                loadQuestion(question.getErrorQuestionType());
                                // The toggle layout is enabled again once the local state and
                                // circles are refreshed.
                                errorQuestionLayout.setEnabled(true);

                            }
                        }
                    }.execute();


                }
            }
            @Override
            public void onFail(RequestCallback.RequestError error) {
                loadingBar.hide();
                // On failure nothing local changes, and the server message is shown.
                showMessage(error.getMessage());
            }
        });
    }
    private void initNoteLists(){
        // A shown explanation swaps commit for the toggle; otherwise commit is shown and the
        // toggle is hidden.
        if(question.getUserAnswer().isShowExplanation()){
            errorQuestionLayout.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.GONE);
        }else {
            errorQuestionLayout.setVisibility(View.GONE);
            commitButton.setVisibility(View.VISIBLE);
        }
        // Set and unset states use different text colours, icons and backgrounds, each resolved
        // through NightModeHelper theme attributes. Bounds are set because setCompoundDrawables
        // draws nothing without them.
        if(question.getUserAnswer().isSetIWill()){
            iWillTextView.setTextColor(NightModeHelper.getColor(R.attr.common_white_bg_black));
            Drawable drawable = getActivity().getResources().getDrawable(NightModeHelper.getResId(R.attr.ic_error_question_iwill_select));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iWillTextView.setCompoundDrawables(drawable, null, null, null);
            errorQuestionLayout.setBackgroundResource(NightModeHelper.getResId(R.attr.paper_prepare_btn_blue_bg_selector));
        }else{


            iWillTextView.setTextColor(NightModeHelper.getColor(R.attr.color_question_position));
            Drawable drawable = getActivity().getResources().getDrawable(NightModeHelper.getResId(R.attr.ic_error_question_iwill_normal));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iWillTextView.setCompoundDrawables(drawable, null, null, null);
            errorQuestionLayout.setBackgroundResource(NightModeHelper.getResId(R.attr.bg_set_iwll_selector));
        }


    }
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.rl_question_is_ok){
            // Taps before a question is loaded are ignored.
            if(question == null) {
                return;
            }
            loadArguments();
        }
    }

    @Override
    protected void onAnswerReady() {
        UserAnswer answer = question.getUserAnswer();
        List<String> correctAnswers = new ArrayList<String>();
        for (UserAnswer.SubUserAnswer userAnswer : answer.getSubUserAnswers()) {
            correctAnswers.add(userAnswer.getAnswer());
        }
        // Posts QuestionValidateAction for the current question. A successful result is ignored; a
        // failure shows the error message.
        postAction(new QuestionValidateAction(question), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }

}
