/*
 * Abstract base for a page that shows one exercise question in a ListView. The list has a header
 * holding the question stem and footers holding the commit button, the notes list and a banner ad.
 * initPage binds the views, reads the question id from the serialized QuestionParam argument, then
 * loads the question from the local session store or, failing that, from the server, and hands it
 * to showQuestion. Option clicks update the clicked sub-question's selection flags and answer
 * state, save the answer and the question, and call the abstract onAnswerChanged; the commit
 * button sets the cost time and the explanation flag for whole answers. Notes come from the server
 * in loadNotes or from the local database in reloadNotes, are split into the user's own notes and
 * others' notes, and are merged by refreshNoteList into the adapter's list. Event-bus receivers
 * refresh notes, font sizes, icons, ads and answer readiness when the matching event names are
 * posted.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.ad.AdView;
import com.nd.hy.android.hermes.assist.callback.IThirdAdListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.DensityHelper;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.theme.FontSizeHelper;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.data.ResultCallback;
import com.nd.hy.android.hermes.frame.data.ModelCursorCallback;
import com.nd.hy.android.hermes.frame.data.query.RequestParams;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ApiRequestAction;
import com.up91.android.exercise.action.GetNoteListPageAction;
import com.up91.android.exercise.action.GetQuestionDetailAction;
import com.up91.android.exercise.action.StringListSubmitAction;
import com.up91.android.exercise.util.text.QuestionBodyRenderer;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.view.adapter.NoteListAdapter;
import com.up91.android.exercise.view.adapter.QuestionListAdapter;
import com.up91.android.exercise.view.activity.ErrorQuestionExerciseActivity;
import com.up91.android.exercise.view.exercise.QuestionParam;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuestionFragment extends AssistFragment implements NoteListAdapter.OnDigClickListener, NoteListAdapter.OnLoginRequiredListener {

    /**
     * Id of the question on this page, taken by loadArguments from questionIds at position;
     * afterInputQueAnswer compares incoming event ids against it.
     */
    protected int questionId;
    /**
     * Not assigned in this class; the option, commit, note and ad code reads it without a null
     * check, so it must be set before any of those paths run.
     */
    protected Question question;
    protected int position;
    /**
     * Ids of every question in the exercise, as carried by QuestionParam; position indexes into
     * this list.
     */
    private List<Integer> questionIds;
    private View loadingView;
    protected ListView questionListView;
    protected QuestionListAdapter questionAdapter;
    protected TextView headerPositionText;
    protected TextView headerTotalText;
    protected TextView headerQuestionTypeText;
    protected RelativeLayout groupLayout;
    private TextView loadingContentText;
    protected boolean isNoteRequired;
    protected boolean isActive = true;
    protected boolean isQuestionLoaded;
    /**
     * Moment answering started; it is not set in this class, and both the option listener and the
     * commit button measure cost seconds from it.
     */
    protected long startTimeMillis;
    /**
     * Time of the latest timed answer, kept only to compute cost seconds against startTimeMillis.
     */
    private long answerTimeMillis;
    protected View bottomView;
    private View headerView;
    protected TextView complexText;
    protected Button commitButton;
    private ListView noteListView;
    private NoteListAdapter noteAdapter;
    private TextView writeNoteText;
    private TextView checkAllNoteText;
    private LinearLayout noteLayout;
    /**
     * The current user's own notes, filled from notes whose type is MY_NOTE_TYPE; the note editor
     * prefills from its first entry.
     */
    private List<Note> myNotes;
    /**
     * Other users' notes, filled from notes whose type is OTHER_NOTE_TYPE; at most three of them
     * reach the screen.
     */
    private List<Note> otherNotes;
    /**
     * The one list handed to the note adapter; refreshNoteList clears and refills it in place, so
     * the adapter keeps seeing the same list object, with own notes first and then others.
     */
    private List<Object> displayNotes;
    private RelativeLayout noteLoadingLayout;
    private ProgressBarCircularIndeterminate noteLoadingBar;
    private TextView noNoteDataText;
    private AdView bannerAdView;
    private AdWebView bannerWebView;
    private LinearLayout bannerLayout;
    private ImageButton showGroupButton;
    private ImageButton hideGroupButton;
    protected View headerLine;
    protected ProgressBarCircularIndeterminate loadingBar;
    private View bottomNoteView;
    private ScrollView groupScrollView;
    private TextView groupComplexText;
    /**
     * Coordinates of the latest down and up events on the group buttons; groupTouchListener
     * compares them to tell the swipe direction.
     */
    private float touchDownY;
    private float touchDownX;
    private float touchUpY;
    private float touchUpX;
    protected RelativeLayout errorQuestionLayout;
    /**
     * Serialized page parameters read from the arguments; they supply position, the id list, the
     * course and serial ids, the error-question type and the subjective-explain flag used for
     * server loads.
     */
    protected QuestionParam questionParam;
    /**
     * Shared by the option lists of every sub-question; a click toggles one option, recomputes
     * whether the question counts as answered, times single choices, then persists everything
     * before the subclass reacts.
     */
    protected AdapterView.OnItemClickListener optionItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SubQuestion subQuestion;
            SubQuestion question;
            List<Boolean> optionSelects;
            UserAnswer userAnswer;
            int answerOptionCount;
            // Each option list carries its SubQuestion as its tag, which tells which sub-question
            // was tapped; a list without a tag, or a question without sub-questions, makes the
            // click do nothing.
            subQuestion = (SubQuestion) parent.getTag();
            if (BaseQuestionFragment.this.question.getSubQuestions() == null ||
                    BaseQuestionFragment.this.question.getSubQuestions().size() <= 0 ||
                    subQuestion == null) return;
            // Looks the sub-question up again by its index position, so the new selections are
            // written into the object held by the loaded question.
            question = BaseQuestionFragment.this.question.getSubQuestions().get(subQuestion.getIndexPosition());
            optionSelects = question.getOptionSelects();
            // The first time to answer,should create boolean list for options.
            if (optionSelects == null) {
                // Two slots by default covers true-or-false; choice types get one slot per option,
                // other objective types get none, and non-objective types keep two. Example: a
                // choice question with four options starts as [false, false, false, false].
                answerOptionCount = 2;
                if (QuestionType.isObjective(question.getType())) {
                    if (QuestionType.isChoice(question.getType())) {
                        answerOptionCount = question.getOptions().size();
                    } else if (question.getType() != QuestionType.TRUE_OR_FALSE) {
                        answerOptionCount = 0;
                    }
                }
                optionSelects = new ArrayList<Boolean>();
                for (int i = 0; i < answerOptionCount; i++) {
                    optionSelects.add(false);
                }
                // Stores the new list on the question so the next click on this sub-question
                // reuses it.
                BaseQuestionFragment.this.question.getSubQuestions().get(subQuestion.getIndexPosition()).setOptionSelects(optionSelects);
            }

//            For normal single choice question, any previous selection made for this question will be removed when
//            user made a selection for another item.
            if (question.isSingleChoice()) {
                // Toggles the clicked option, then clears every other one. Example: [true, false,
                // false] with position 2 becomes [true, false, true] and then [false, false,
                // true]; clicking the only selected option again gives all false.
                optionSelects.set(position, !optionSelects.get(position));
                for (int i = 0; i < optionSelects.size(); i++) {
                    if (optionSelects.get(i) && i != position) {
                        optionSelects.set(i, false);
                    }
                }
            } else { // For other types of question, set options selection as normal.
                // Multiple choice and other types toggle just the clicked option and keep the
                // rest.
                optionSelects.set(position, !optionSelects.get(position));
            }

            // The row index comes from indexOf on the sub-question list, so the adapter redraws
            // exactly the sub-question whose selections just changed.
            BaseQuestionFragment.this.questionAdapter.updateSubQuestion(BaseQuestionFragment.this.question.getSubQuestions().indexOf(question), question);
//             Check/clean answer status.
            BaseQuestionFragment.this.question.checkAnswer(question, position, optionSelects.get(position));
            userAnswer = BaseQuestionFragment.this.question.getUserAnswer();

            // A group question counts as DONE as soon as any sub-question has any selected option;
            // any other question looks only at the clicked sub-question. Example: a group with
            // selections [false, false] and [false, true] is DONE, while a lone question whose
            // last option was just cleared goes back to NONE.
            boolean allNull = true;
            if (BaseQuestionFragment.this.question.getBaseQuestionType() == QuestionType.GROUP) {
                for (SubQuestion q : BaseQuestionFragment.this.question.getSubQuestions()) {
                    if (q.getOptionSelects() != null && q.getOptionSelects().contains(true)) {
                        allNull = false;
                        break;
                    }
                }

                if (allNull) {
                    userAnswer.setAnswerState(AnswerState.NONE);
                } else {
                    userAnswer.setAnswerState(AnswerState.DONE);
                }
            } else {
                if (!question.getOptionSelects().contains(true)) {
                    userAnswer.setAnswerState(AnswerState.NONE);
                } else {
                    userAnswer.setAnswerState(AnswerState.DONE);
                }
            }

            // ListView of the clicked sub question's options.
            ListView selectedSubQuestionListView = (ListView) BaseQuestionFragment.this.questionListView.findViewWithTag(question);
            // The option list is found by its tag, the sub-question, and a null result means that
            // row is not on screen. Only a single, non-group question that is now DONE gets its
            // list disabled, so a chosen answer cannot be changed.
            if (question.isSingleChoice() && !BaseQuestionFragment.this.question.isGroup() &&
                    AnswerState.DONE == userAnswer.getAnswerState() && selectedSubQuestionListView != null) { // Normal single question
                // The normal single question should not active response the option click
                // which have selected.
                selectedSubQuestionListView.setEnabled(false);
                selectedSubQuestionListView.setSelector(R.color.white);
            }
            // Calculate the answer time since question started.
            // For normal single choice question
            if (question.isSingleChoice() && !BaseQuestionFragment.this.question.isGroup()) {
                // Cost seconds use integer division: started at 10000 ms and clicked at 25500 ms
                // gives 15500 / 1000 = 15. A single non-group choice also turns on the explanation
                // right away.
                BaseQuestionFragment.this.answerTimeMillis = System.currentTimeMillis();
                userAnswer.setCostSeconds((int) ((BaseQuestionFragment.this.answerTimeMillis - BaseQuestionFragment.this.startTimeMillis) / 1000));
                userAnswer.setShowExplanation(true);
            }

            // Commit is enabled after every click, including one that cleared the last selection.
            BaseQuestionFragment.this.commitButton.setEnabled(true);
            // The answer and the question are both saved before onAnswerChanged, so the subclass
            // sees the stored state.
            userAnswer.save();
            BaseQuestionFragment.this.question.save();
            BaseQuestionFragment.this.onAnswerChanged();

        }
    };

    /**
     * One listener for the two group buttons, the commit button and the two note links, picked by
     * view id.
     */
    protected View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Expanding the group hides the expand button at once without animation, while
            // collapsing fades it back in through toggleGroupButtons.
            if (id == R.id.ib_show_group) {
                toggleGroupLayout(true);
                setGroupButtonsVisible(false);
            } else if (id == R.id.ib_hide_group) {
                toggleGroupLayout(false);
                toggleGroupButtons(true);
            } else if (id == R.id.btn_commit) {
                // Objective questions always pass; subjective ones pass only when
                // checkSubAnswersDone finds every sub-answer filled, and it shows a message
                // otherwise. This path sets cost seconds and the explanation flag but leaves
                // saving to onAnswerChanged.
                if (!BaseQuestionFragment.this.question.isSubjectQuestion()
                        || (BaseQuestionFragment.this.question.isSubjectQuestion() && checkSubAnswersDone())) {
                    BaseQuestionFragment.this.answerTimeMillis = System.currentTimeMillis();
                    int answerSecond = (int) ((BaseQuestionFragment.this.answerTimeMillis - BaseQuestionFragment.this.startTimeMillis) / 1000);
                    BaseQuestionFragment.this.question.getUserAnswer().setCostSeconds(answerSecond);
                    BaseQuestionFragment.this.question.getUserAnswer().setShowExplanation(true);
                    BaseQuestionFragment.this.onAnswerChanged();
                }

            } else if (id == R.id.tv_check_all_note) {
                // Opens the full note list for the current course and question as a child dialog;
                // DialogHelper gets an empty string as the dialog tag.
                final NoteFragment dialogFragment = NoteFragment.newInstance(AssistModule.INSTANCE.getUserState().getCourseId(), BaseQuestionFragment.this.question.getQuestionId());
                DialogHelper.showDialog(BaseQuestionFragment.this.getChildFragmentManager(), new DialogHelper.DialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return dialogFragment;
                    }
                }, "");
            } else if (id == R.id.tv_write_note) {

                // Guests get the login dialog; registered users open the note editor, prefilled
                // with their first own note if they have one.
                if (AssistModule.INSTANCE.isNoneRegisterState()) {
                    // 如果用户尚未登录，提示用户登录
                    AssistUtils.showLoginDialog(getChildFragmentManager());
                } else {
                    showNoteEditor();
                }
            }
        }
    };
    /**
     * Every scroll callback goes to onListScrolled; scroll state changes are ignored.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            BaseQuestionFragment.this.onListScrolled();
        }
    };
    /**
     * 展开后问题组合上下滑动监听器
     */
    View.OnTouchListener groupTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On release, a sideways move of more than 200 pixels does nothing; otherwise an
            // upward swipe (down Y above up Y) collapses the group panel and a downward one
            // expands it. Example: down at y=300 and up at y=120 gives 180 > 0, so the panel
            // hides. No move on either axis changes nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    touchUpX = event.getX();
                    touchUpY = event.getY();
                    // 左右滑
                    if (Math.abs(touchDownX - touchUpX) > 200) {

                    }
                    // 上下滑
                    else if ((touchDownY - touchUpY) > 0) {
                        toggleGroupLayout(false);
                        toggleGroupButtons(true);
                    } else if ((touchDownY - touchUpY) < 0) {
                        toggleGroupLayout(true);
                        setGroupButtonsVisible(false);
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the buttons still get their click
            // callbacks after a swipe.
            return false;
        }
    };

    /**
     * Returns false when the bundle, the QuestionParam under key EXERCISE_CONTAINER or its id list
     * is missing; initPage turns that into an error message. On success the page's id is the list
     * entry at the param's position.
     */
    private boolean loadArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return false;
        }

        questionParam = (QuestionParam) arguments.getSerializable("EXERCISE_CONTAINER");
        if (questionParam == null) {
            return false;
        }

        position = questionParam.getPosition();
        questionIds = questionParam.getQuestionIds();
        if (questionIds == null) return false;
        questionId = questionIds.get(position);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        // Views are bound first because the error path in the else branch uses questionListView
        // and loadingView.
        this.initViews();
        if (loadArguments()) {
            initHeaderViews();
            // The note lists must exist before any note callback clears or fills them.
            initNoteLists();
            loadQuestion(questionId);
        } else {
            showErrorMessage(getResources().getString(R.string.question_load_fail), null);
        }
    }

    private void initNoteLists() {
        displayNotes = new ArrayList<Object>();
        myNotes = new ArrayList<Note>();
        otherNotes = new ArrayList<Note>();
    }

    /**
     * Binds the loading views, inflates one header and two footers, and wires the commit and note
     * links. The second footer, holding the check-all link, sits under the note list, which itself
     * lives in the first footer of the question list.
     */
    protected void initViews() {
        loadingBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loader);
        questionListView = (ListView) getView().findViewById(R.id.lv_question_body);
        loadingView = getView().findViewById(R.id.vg_quiz_body_loading);
        loadingContentText = (TextView) getView().findViewById(R.id.tv_loading_content);
        // prepare header
        headerView = ((LayoutInflater) getActivity().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_header_question, null);

        complexText = (TextView) headerView.findViewById(R.id.tv_question_complex);

        // prepare footer
        bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.view_bottom, null);
        // The check-all note link lives in this footer, added below the note list rather than the
        // question list.
        bottomNoteView = LayoutInflater.from(getActivity()).inflate(R.layout.view_bottom_note, null);
        commitButton = (Button) bottomView.findViewById(R.id.btn_commit);
        noteListView = (ListView) bottomView.findViewById(R.id.lv_note);
        noteLayout = (LinearLayout) bottomView.findViewById(R.id.ll_note_layout);
        writeNoteText = (TextView) bottomView.findViewById(R.id.tv_write_note);
        checkAllNoteText = (TextView) bottomNoteView.findViewById(R.id.tv_check_all_note);
        noteLoadingBar = (ProgressBarCircularIndeterminate) bottomView.findViewById(R.id.pb_load_note_data);
        noteLoadingLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_load_note_data);
        noNoteDataText = (TextView) bottomView.findViewById(R.id.tv_has_no_note_data);
        bannerAdView = (AdView) bottomView.findViewById(R.id.ad_bander);
        bannerWebView = (AdWebView) bottomView.findViewById(R.id.ad_web_bander);
        bannerLayout = (LinearLayout) bottomView.findViewById(R.id.ll_banner);

        questionListView.addHeaderView(headerView);
        questionListView.addFooterView(bottomView);
        noteListView.addFooterView(bottomNoteView);
        commitButton.setOnClickListener(buttonClickListener);
        questionListView.setOnScrollListener(scrollListener);
        writeNoteText.setOnClickListener(buttonClickListener);
        checkAllNoteText.setOnClickListener(buttonClickListener);
        // Only rows holding the user's own notes open the editor: displayNotes starts with
        // myNotes, so any position below myNotes.size() is an own note. Example: two own notes
        // followed by three others, tapping row 3 returns early, and the footer row is skipped the
        // same way.
        noteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (myNotes == null || myNotes.size() <= 0 || position >= myNotes.size()) {
                    return;
                }
                final int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
                // Passes false as the last argument, where showNoteEditor passes whether this
                // would be the user's first note.
                final NoteEditDialogFragment noteEditDialogFragment = NoteEditDialogFragment.newInstance(((Note) displayNotes.get(position)).
                        getContent(), courseId, BaseQuestionFragment.this.question.getQuestionId(), false);
                DialogHelper.showDialog(BaseQuestionFragment.this.getChildFragmentManager(), new DialogHelper.DialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return noteEditDialogFragment;
                    }
                }, null);
            }
        });

    }

    /**
     * Binds the expandable group stem panel, caps its scroll view at
     * AssistUtils.getMaxScrollHeight, and gives both group buttons the shared click listener and
     * the swipe touch listener.
     */
    private void initHeaderViews() {
        headerPositionText = (TextView) getView().findViewById(R.id.tv_header_position);
        headerTotalText = (TextView) getView().findViewById(R.id.tv_header_total);
        headerQuestionTypeText = (TextView) getView().findViewById(R.id.tv_header_question_type);
        groupLayout = (RelativeLayout) getView().findViewById(R.id.ll_group);
        groupScrollView = (ScrollView) getView().findViewById(R.id.sv_group_text);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupScrollView.getLayoutParams();
        params.height = AssistUtils.getMaxScrollHeight(getActivity());
        groupScrollView.setLayoutParams(params);
        groupComplexText = (TextView) getView().findViewById(R.id.tv_scroll_view_complex);
        showGroupButton = (ImageButton) getView().findViewById(R.id.ib_show_group);
        hideGroupButton = (ImageButton) getView().findViewById(R.id.ib_hide_group);
        headerLine = getView().findViewById(R.id.question_header_line);

        showGroupButton.setOnClickListener(buttonClickListener);
        hideGroupButton.setOnClickListener(buttonClickListener);
        showGroupButton.setOnTouchListener(groupTouchListener);
        hideGroupButton.setOnTouchListener(groupTouchListener);
    }

    /**
     * Receiver for the UPDATE_NOTE event; refreshes the notes from the local database.
     */
    @ReceiveEvents(name = "UPDATE_NOTE")
    private void updateNoteData() {
        reloadNotes();
    }

    /**
     * Clears any retry click handler left on the loading panel by an earlier failure, so tapping
     * it during loading does nothing.
     */
    private void showLoading() {
        questionListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setOnClickListener(null);
        loadingContentText.setText(R.string.loading);
    }

    /**
     * Also clears the loading panel's click handler, so a retry cannot fire while content is
     * shown.
     */
    protected void showContent() {
        questionListView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.setOnClickListener(null);
    }

    /**
     * Hides the spinner inside the loading panel and shows the message; a null listener keeps
     * whatever click handler the panel already has.
     */
    private void showErrorMessage(String message, View.OnClickListener listener) {
        questionListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        getView().findViewById(R.id.pb_loading).setVisibility(View.GONE);
        if (listener != null) {
            loadingView.setOnClickListener(listener);
        }
        loadingContentText.setText(message);
    }

    /**
     * 加载题目，本地没有时从服务器获取
     */
    private void loadQuestion(final int questionId) {
        // Shows the loading panel first; a question already held by ExerciseSessionManager is
        // shown at once, otherwise a server request follows and the panel stays until it answers.
        showLoading();
        Question q = ExerciseSessionManager.getQuestion(questionId);
        if (q != null) {
            showContent();
            showQuestion(questionParam, q);
        } else {
            this.loadQuestionFromServer(questionId);
        }
    }

    /**
     * Applies the user's chosen font sizes from FontSizeHelper to the stem and header texts;
     * updateFontSize reapplies the same four sizes when the setting changes.
     */
    protected void showQuestion(QuestionParam param, Question question) {
        this.complexText.setTextSize(FontSizeHelper.getTextSize(getActivity(), R.styleable.FontSize_font_size_16));
        this.headerPositionText.setTextSize(FontSizeHelper.getTextSize(getActivity(), R.styleable.FontSize_font_size_14));
        this.headerTotalText.setTextSize(FontSizeHelper.getTextSize(getActivity(), R.styleable.FontSize_font_size_14));
        this.headerQuestionTypeText.setTextSize(FontSizeHelper.getTextSize(getActivity(), R.styleable.FontSize_font_size_10));
    }

    /**
     * 问题加载失败（无网络、或者后台数据加载失败）显示此界面
     */
    protected void showLoadFailure(boolean noNetwork, View.OnClickListener listener) {
        // noNetwork picks between the no-network and load-failure icon and texts; both calls in
        // this class pass false. A non-null listener makes the whole panel a retry target.
        questionListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.findViewById(R.id.pb_loading).setVisibility(View.GONE);

        ImageView failIcon = (ImageView) loadingView.findViewById(R.id.iv_fail);
        TextView tipText = (TextView) loadingView.findViewById(R.id.tv_loading_tip);
        TextView contentText = (TextView) loadingView.findViewById(R.id.tv_loading_content);
        failIcon.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        if (noNetwork) {
            failIcon.setImageResource(R.drawable.no_network);
            contentText.setText(R.string.no_network);
            tipText.setText(R.string.no_network_tip);
        } else {
            failIcon.setImageResource(R.drawable.data_empty);
            contentText.setText(R.string.fail_load_data);
            tipText.setText(R.string.fail_load_data_tip);
        }
        if (listener != null) {
            loadingView.setOnClickListener(listener);
        }

    }

    /**
     * Sends course id, question id, serial id, error-question type and subjective-explain flag
     * from questionParam. A null result or a failure shows the failure panel, whose tap shows the
     * content area and spinner and repeats this same request.
     */
    private void loadQuestionFromServer(final int questionId) {
        this.postAction(new GetQuestionDetailAction(questionParam.getCourseId(), questionId, questionParam.getSerialId(),
                questionParam.getErrorQuestionType(), questionParam.isSubjectiveExplain()), new RequestCallback<Question>() {
            @Override
            public void onSuccess(Question question) {
                if (question == null) {
                    showLoadFailure(false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showContent();
                            loadingBar.show();
                            loadQuestionFromServer(questionId);
                        }
                    });
                } else {
                    // Hides the spinner that a retry tap turned on, then shows the question and
                    // posts UPDATE_COLLECTION for listeners elsewhere.
                    loadingBar.hide();
                    showContent();
                    // 显示小题信息
                    showQuestion(questionParam, question);

                    /*
                        更新收藏
                    */
                    EventBus2.post("UPDATE_COLLECTION");
                }
            }

            @Override
            public void onFail(RequestCallback.Failure failure) {
                loadingBar.hide();
                showLoadFailure(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showContent();
                        loadingBar.show();
                        loadQuestionFromServer(questionId);
                    }
                });
            }
        });
    }

    /**
     * 提交主观题前检查答案，是否没有空子题目。
     *
     * @return 是否全部答完子题目
     *
     */
    private boolean checkSubAnswersDone() {
        // A missing answer or an empty sub-answer list returns false with no message; otherwise
        // the first sub-answer with empty text shows the unfinished message and returns false.
        // Example: sub-answers "A" and an empty one fail at the second.
        if (question.getUserAnswer() == null ||
                question.getUserAnswer().getSubUserAnswers() == null ||
                question.getUserAnswer().getSubUserAnswers().size() <= 0) {
            return false;
        }
        for (UserAnswer.SubUserAnswer subUserAnswer : question.getUserAnswer().getSubUserAnswers()) {
            if (TextUtils.isEmpty(subUserAnswer.getAnswer())) {
                showMessage(getString(R.string.exercise_un_done));
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the note editor with the user's first note or empty text, and flags it as a first note
     * when the user has no own notes.
     */
    private void showNoteEditor() {
        boolean isFirstWriteNote;
        if (myNotes == null || myNotes.size() <= 0) {
            isFirstWriteNote = true;
        } else {
            isFirstWriteNote = false;
        }
        String noteContent = "";
        if (myNotes != null && myNotes.size() > 0) {
            noteContent = myNotes.get(0).getContent();
        }
        final NoteEditDialogFragment noteEditDialogFragment = NoteEditDialogFragment.
                newInstance(noteContent, AssistModule.INSTANCE.getUserState().getCourseId(),
                        BaseQuestionFragment.this.question.getQuestionId(), isFirstWriteNote);
        DialogHelper.showDialog(BaseQuestionFragment.this.getChildFragmentManager(), new DialogHelper.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return noteEditDialogFragment;
            }
        }, null);
    }

    /**
     * Showing needs the panel INVISIBLE; it then slides down from one own height above over 400
     * ms, is sized by adjustGroupHeight from the header stem, and gets the stem rendered into it.
     * Hiding a VISIBLE panel slides it up by its own height, and hiding an INVISIBLE panel does
     * nothing.
     */
    protected void toggleGroupLayout(boolean isShow) {
        if (isShow && groupLayout.getVisibility() == View.INVISIBLE) {
            TranslateAnimation groupLayoutIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0f);
            groupLayoutIn.setDuration(400);
            groupLayout.startAnimation(groupLayoutIn);
            groupLayout.setVisibility(View.VISIBLE);
            adjustGroupHeight();

            QuestionBodyRenderer.render(groupComplexText, 0, question.getComplexBody(), this.getActivity(), true);
        } else if (groupLayout.getVisibility() == View.VISIBLE) {
            TranslateAnimation groupLayoutOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1);
            groupLayoutOut.setDuration(400);
            groupLayout.startAnimation(groupLayoutOut);
            groupLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示或者隐藏展开按钮
     */
    private void toggleGroupButtons(boolean onOrOff) {
        // Fades the expand button and header line in or out over 400 ms; setGroupButtonsVisible
        // below switches the same two views without animation.
        if (onOrOff) {
            AlphaAnimation groupButtonIn = new AlphaAnimation(0f, 1);
            groupButtonIn.setDuration(400);
            showGroupButton.startAnimation(groupButtonIn);
            showGroupButton.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);
        } else {
            AlphaAnimation groupButtonOut = new AlphaAnimation(1, 0f);
            groupButtonOut.setDuration(400);
            showGroupButton.startAnimation(groupButtonOut);
            showGroupButton.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }
    }

    protected void setGroupButtonsVisible(boolean onOrOff) {
        if (onOrOff) {
            showGroupButton.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);
        } else {
            showGroupButton.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }
    }

    /**
     * 调整展开后,组合内容TextView的高度
     */
    private void adjustGroupHeight() {
        // Height is the list header's stem height plus 10 dp, capped at the max scroll height.
        // Example: a 300 px stem at density 3 gives 300 + 30 = 330 under a 500 px cap; a 600 px
        // stem is cut to 500.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupScrollView.getLayoutParams();
        int maxScrollViewHeight = AssistUtils.getMaxScrollHeight(getActivity());
        int minScrollViewHeight = DensityHelper.dpToPx(getActivity(), 10) +
                complexText.getHeight();

        params.height = minScrollViewHeight <= maxScrollViewHeight ? minScrollViewHeight : maxScrollViewHeight;
        groupScrollView.setLayoutParams(params);
    }


    /**
     * 获取笔记列表，并显示在界面上。
     */
    protected void loadNotes() {
        // The note area becomes visible here only once the explanation is shown; the request asks
        // for notes of this question with 3 as the second argument.
        if (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation()) {
            noteListView.setVisibility(View.VISIBLE);
            noteLayout.setVisibility(View.VISIBLE);
        }
        noteLoadingBar.show();
        postAction(new GetNoteListPageAction(questionId,
                3), new RequestCallback<NoteListResult>() {
            @Override
            public void onSuccess(NoteListResult noteListResult) {
                // The question is marked as having fetched notes and saved even when the result is
                // empty.
                BaseQuestionFragment.this.question.setHasGetNoteData(true);
                BaseQuestionFragment.this.question.save();
                if (noteListResult != null) {
                    List<Note> noteList = noteListResult.getNoteList();
                    // Only a non-empty list replaces the held notes, so an empty result leaves the
                    // previous lists on screen; notes of any other type are dropped.
                    if (noteList != null && noteList.size() > 0) {
                        BaseQuestionFragment.this.myNotes.clear();
                        BaseQuestionFragment.this.otherNotes.clear();
                        for (Note note : noteList) {
                            if (note.getNoteType().equals("MY_NOTE_TYPE")) {
                                BaseQuestionFragment.this.myNotes.add(note);
                            } else if (note.getNoteType().equals("OTHER_NOTE_TYPE")) {
                                BaseQuestionFragment.this.otherNotes.add(note);
                            }
                        }
                    }
                }
                refreshNoteList();
            }

            @Override
            public void onFail(RequestCallback.Failure failure) {
                // A failed request still redraws from the lists already held, which also settles
                // the note loading state.
                refreshNoteList();
            }
        });
    }

    /**
     * Rebuilds displayNotes as all own notes followed by at most three others. Example: one own
     * note and five others give four rows. The adapter is created once on displayNotes and only
     * notified afterwards; an empty result hides the spinner and shows the no-data text.
     */
    private void refreshNoteList() {
        displayNotes.clear();
        if (myNotes != null && myNotes.size() > 0) {
            displayNotes.addAll(myNotes);
        }
        if (otherNotes != null && otherNotes.size() > 0) {
            if (otherNotes.size() > 3) {
                displayNotes.addAll(otherNotes.subList(0, 3));
            } else {
                displayNotes.addAll(otherNotes);
            }

        }

        if (displayNotes != null && displayNotes.size() > 0) {
            noteLoadingLayout.setVisibility(View.GONE);
            if (noteAdapter == null) {
                noteAdapter = new NoteListAdapter(getActivity(),
                        displayNotes);
                noteListView.setAdapter(noteAdapter);
                noteAdapter.setOnLoginRequiredListener(this);
                noteAdapter.setOnDigClickListener(this);
            } else {
                noteAdapter.notifyDataSetChanged();
            }
        } else {
            noteLoadingBar.setVisibility(View.GONE);
            noNoteDataText.setVisibility(View.VISIBLE);
        }
        // The notes and the banner stay hidden until the answer's explanation is shown; the
        // question adapter is refreshed last so its rows match.
        if (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation()) {
            noteLayout.setVisibility(View.VISIBLE);
            noteListView.setVisibility(View.VISIBLE);
            showBanner();
        } else {
            noteListView.setVisibility(View.GONE);
            noteLayout.setVisibility(View.GONE);
        }

        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Also receives UPDATE_NOTE and reloads the notes from the local database.
     */
    @ReceiveEvents(name = "UPDATE_NOTE")
    private void upDateNote() {
        reloadNotes();
    }

    /**
     * Sends the note owner's user id with the course and question ids. Only result 3 flips the
     * local dig state, e.g. dig count 5 with hasUserDigg true becomes 4 and false. The dig view is
     * found by its tag, the note's user id, and recolored from night-mode theme attributes; any
     * non-null result saves the note and refreshes the adapter.
     */
    @Override
    public void onNoteDigClick(final Note note) {
        this.loadingBar.show();
        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        postAction(new ApiRequestAction(courseId, String.valueOf(note.getUserId()), question.getQuestionId()), new RequestCallback<RequestIntResult>() {
            @Override
            public void onSuccess(RequestIntResult requestIntResult) {
                BaseQuestionFragment.this.loadingBar.hide();
                if (requestIntResult != null) {
                    if (requestIntResult.getResult() == 3) {
                        if (note.isHasUserDigg()) {
                            note.setDigCount(note.getDigCount() - 1);
                        } else {
                            note.setDigCount(note.getDigCount() + 1);
                        }
                        note.setHasUserDigg(!note.isHasUserDigg());
                    }

                    TextView digTextView = (TextView) noteListView.findViewWithTag(note.getUserId());
                    if (digTextView != null) {
                        if (note.isHasUserDigg()) {
                            digTextView.setBackgroundResource(NightModeHelper.getAttrResourceId(R.attr.color_note_zan_click_bg));
                            digTextView.setTextColor(NightModeHelper.getAttrColor(R.attr.color_note_has_zan));
                        } else {
                            digTextView.setBackgroundResource(NightModeHelper.getAttrResourceId(R.attr.color_note_zan_normal_bg));
                            digTextView.setTextColor(NightModeHelper.getAttrColor(R.attr.color_note_not_zan));
                        }
                    }
                    note.save();
                    noteAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(RequestCallback.Failure failure) {
                BaseQuestionFragment.this.loadingBar.hide();
                BaseQuestionFragment.this.showMessage(failure.getMessage());
            }
        });
    }

    /**
     * Adapter callback; shows the login dialog in this fragment's child fragment manager.
     */
    @Override
    public void onLoginRequired() {
        AssistUtils.showLoginDialog(this.getChildFragmentManager());
    }

    /**
     * 重新从数据库获取笔记列表，并显示在界面上。
     */
    protected void reloadNotes() {
        // Runs only after the explanation is shown; restarts a loader that selects local Note rows
        // by uid, questionId and courseId. Own notes are copied into myNotes in place, while
        // others replace the otherNotes reference; a kind with no rows keeps its earlier list.
        // Example: zero own rows and two other rows leave myNotes unchanged.
        if (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation()) {
            RequestParams requestParams = new RequestParams("uid", AssistModule.INSTANCE.getUserState().getUserId())
                    .add("questionId", question.getQuestionId())
                    .add("courseId", AssistModule.INSTANCE.getUserState().getCourseId());
            this.getLoaderManager().restartLoader(generateLoaderId(), null, new ModelCursorCallback<Note>(Note.class, new ResultCallback<List<Note>>() {
                @Override
                public void onResult(List<Note> result) {
                    if (result != null && result.size() > 0) {
                        List<Note> me = new ArrayList<Note>();
                        List<Note> others = new ArrayList<Note>();
                        for (Note note : result) {
                            if (note.getNoteType().equals("MY_NOTE_TYPE")) {
                                me.add(note);
                            } else if (note.getNoteType().equals("OTHER_NOTE_TYPE")) {
                                others.add(note);
                            }
                        }
                        if (me != null && me.size() > 0) {
                            BaseQuestionFragment.this.myNotes.clear();
                            BaseQuestionFragment.this.myNotes.addAll(me);
                        }
                        if (others != null && others.size() > 0) {
                            BaseQuestionFragment.this.otherNotes.clear();
                            BaseQuestionFragment.this.otherNotes = others;
                        }
                    }
                    BaseQuestionFragment.this.noteLayout.setVisibility(View.VISIBLE);
                    refreshNoteList();
                }
            }).withSelection(requestParams.getSelection(), requestParams.getSelectionArgs()));
        }
    }

    /**
     * Receives UPDATE_QUESTION_AD and also runs from refreshNoteList; nothing happens before the
     * explanation is shown. A shared advertisement from BaseExerciseFragment fills the native
     * banner, passing 6 as the second argument; without one, the third-party web banner is tried
     * instead.
     */
    @ReceiveEvents(name = "UPDATE_QUESTION_AD")
    private void showBanner() {
        if (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation()) {
            Advertisement advertisement = BaseExerciseFragment.advertisement;
            if (advertisement != null) {
                bannerWebView.setVisibility(View.GONE);
                bannerAdView.setAdItems(advertisement.getItems(), 6);
                bannerLayout.setVisibility(View.VISIBLE);
            } else {
                bannerAdView.setVisibility(View.GONE);
                showThirdPartyAd();
            }
        }
    }

    /**
     * Hides the banner only for ad type 6, the value the banner code in this class passes.
     */
    @ReceiveEvents(name = "CLOSE__AD")
    private void closeAd(int adType) {
        if (6 == adType) {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Submits the shown or clicked event strings from the web banner; success and failure are both
     * ignored.
     */
    private void reportAdEvents(List<String> events) {
        BaseQuestionFragment.this.postAction(new StringListSubmitAction((ArrayList<String>) events), new RequestCallback<None>() {
            @Override
            public void onSuccess(None none) {

            }

            @Override
            public void onFail(RequestCallback.Failure failure) {

            }
        });
    }

    /**
     * Runs only when the banner is not already visible and BaseExerciseFragment holds display
     * data, so repeated calls do not reload a shown ad; its show and click events go to
     * reportAdEvents.
     */
    private void showThirdPartyAd() {
        AdResDealResult adResDealResult = BaseExerciseFragment.adResult;
        if (bannerLayout.getVisibility() != View.VISIBLE && adResDealResult != null &&
                adResDealResult.getAdDisplayDataList() != null && adResDealResult.getAdDisplayDataList().size() > 0) {
            bannerWebView.showAd(adResDealResult, 6);
            bannerWebView.setiThirdAdListener(new IThirdAdListener() {
                @Override
                public void onAdShown(List<String> events) {
                    reportAdEvents(events);
                }

                @Override
                public void onAdClicked(List<String> events) {
                    reportAdEvents(events);
                }
            });
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the new size first so both adapters and the four header texts read it when they
     * redraw.
     */
    @ReceiveEvents(name = "UPDATE_FONT_SIZE")
    private void updateFontSize(int value) {
        FontSizeHelper.setFontSize(value);
        if (this.questionAdapter != null) {
            this.questionAdapter.notifyDataSetChanged();
        }
        if (noteAdapter != null) {
            noteAdapter.notifyDataSetChanged();
        }

        this.complexText.setTextSize(FontSizeHelper.getTextSize(getActivity(), R.styleable.FontSize_font_size_16));
        this.headerPositionText.setTextSize(FontSizeHelper.getTextSize(getActivity(), R.styleable.FontSize_font_size_14));
        this.headerTotalText.setTextSize(FontSizeHelper.getTextSize(getActivity(), R.styleable.FontSize_font_size_14));
        this.headerQuestionTypeText.setTextSize(FontSizeHelper.getTextSize(getActivity(), R.styleable.FontSize_font_size_10));

    }

    /**
     * Lets the question adapter redraw its question icon when the event is posted.
     */
    @ReceiveEvents(name = "UPDATE_QUESTION_ICON")
    private void updateQuestionIcon() {
        if (questionAdapter != null) {
            questionAdapter.refreshQuestionIcon();
        }
    }

    /**
     * Ignores events for other questions; onAnswerReady fires only for an answer that is not
     * committed yet but already shows its explanation.
     */
    @ReceiveEvents(name = "AFTER_INPUT_QUESTION_ANSWER")
    private void afterInputQueAnswer(int questionId) {
        if (this.questionId != questionId) {
            return;
        }
        UserAnswer userAnswer = question.getUserAnswer();
        if (userAnswer != null && !userAnswer.isCommit() && userAnswer.isShowExplanation() &&
                this.questionId == questionId) {
            onAnswerReady();
        }
    }

    /**
     * With the explanation shown, commit hides and the error-question activity shows
     * errorQuestionLayout, which this class never binds. Otherwise: a subjective first
     * sub-question shows an enabled commit with the subjective text; an answered non-single-choice
     * question shows it enabled; an unanswered one shows it with its enabled state unchanged;
     * single choice hides it.
     */
    protected void updateCommitButton() {
        if (this.question.getUserAnswer().isShowExplanation()) {
            commitButton.setVisibility(View.GONE);
            if (getActivity() instanceof ErrorQuestionExerciseActivity) {
                errorQuestionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (getActivity() instanceof ErrorQuestionExerciseActivity) {
                errorQuestionLayout.setVisibility(View.GONE);
            }

            if (question.getSubQuestions() != null && question.getSubQuestions().size() > 0 &&
                    !question.getSubQuestions().get(0).isObjective()) {
                commitButton.setVisibility(View.VISIBLE);
                commitButton.setEnabled(true);
                commitButton.setText(getString(R.string.subjective_commit_answer));
            } else if ((question.getUserAnswer().getAnswerState() != AnswerState.NONE) && !QuestionType.isSingleChoice(question.getBaseQuestionType())) {
                commitButton.setVisibility(View.VISIBLE);
                commitButton.setEnabled(true);
            } else if (!QuestionType.isSingleChoice(question.getBaseQuestionType())) {
                commitButton.setVisibility(View.VISIBLE);
            } else {
                commitButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called after every option click and after each accepted commit, once cost seconds and flags
     * are set.
     */
    protected abstract void onAnswerChanged();

    /**
     * Called on every scroll callback of the question list.
     */
    protected abstract void onListScrolled();

    /**
     * 已显示解析但尚未提交的答案被输入后调用
     */
    protected abstract void onAnswerReady();

}
