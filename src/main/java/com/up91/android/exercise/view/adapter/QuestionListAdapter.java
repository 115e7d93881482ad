/*
 * Builds the rows of a question page, one per sub question, from a copy of the question's sub
 * question list whose items are numbered by place when the adapter is built. getView creates each
 * row fresh: the body, a full-height option list tagged with its sub question and wired to the
 * page's option listener, a tappable answer field for a subjective sub question with a stored
 * answer, and the answer and explanation when either the show policy or the stored answer asks for
 * them. Option marks come from the sub question's cached selections, which are filled once from
 * the stored answer when absent. Saving in the answer editor redraws the rows and posts an event
 * with the question id.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.util.text.QuestionBodyRenderer;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.fragment.InputAnswerDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub questions of a question page: each shows its body and its options (a list tagged with
 * the sub question, tapped through the page's option listener), the chosen options marked, for a
 * subjective one the answer typed in the answer editor, and, once explained, the answer and the
 * explanation.
 */
public class QuestionListAdapter extends BaseAdapter {

    private final Context context;
    private final QuestionParam param;
    private final Question question;
    private final AdapterView.OnItemClickListener optionListener;
    /**
     * The list is a copy, but its items are the question's own objects, so index positions and
     * cached selections set here show on the question too.
     */
    private final List<SubQuestion> subQuestions;

    public QuestionListAdapter(Context context, QuestionParam param, Question question,
                               AdapterView.OnItemClickListener optionListener) {
        this.context = context;
        this.param = param;
        this.question = question;
        this.optionListener = optionListener;
        this.subQuestions = question.getSubQuestions() == null
                ? new ArrayList<SubQuestion>() : new ArrayList<>(question.getSubQuestions());
        // Numbers each sub question by its place; answerField uses that number to pick the
        // matching stored sub answer and to tell the editor which one is being typed.
        for (int i = 0; i < subQuestions.size(); i++) {
            subQuestions.get(i).setIndexPosition(i);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An index outside the list replaces nothing but still redraws.
     */
    public void updateSubQuestion(int index, SubQuestion subQuestion) {
        if (index >= 0 && index < subQuestions.size()) {
            subQuestions.set(index, subQuestion);
        }
        notifyDataSetChanged();
    }

    /**
     * Only redraws; each row is rebuilt from current state, so nothing changes here.
     */
    public void refreshQuestionIcon() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        return subQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * True if the exercise's show policy asks for explanations, or if the stored answer itself is
     * marked to show them; a missing param, policy or stored answer makes its side false.
     */
    private boolean isExplained() {
        return (param != null && param.getShowPolicy() != null && param.getShowPolicy().isShowExplanation())
                || (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubQuestion sub = subQuestions.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12dp in pixels: at a density of 2.0 the sides get 24 px and top and bottom 12 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);

        TextView body = new TextView(context);
        // Numbers the body only when there are several sub questions: with three, the second gets
        // 2; a single sub question passes 0.
        QuestionBodyRenderer.render(body, subQuestions.size() > 1 ? position + 1 : 0, sub.getBody(), context, true);
        row.addView(body);

        List<String> options = new ArrayList<>();
        // Missing option texts give an empty option list, so a sub question without options still
        // gets an empty list view.
        List<String> texts = sub.getOptions() == null ? new ArrayList<String>() : sub.getOptions();
        List<Boolean> selects = sub.getOptionSelects();
        // The page's marks start from the answer it shows, which taps then change: the stored one; an
        // explained page shows only an answer handed in (committed), none typed elsewhere.
        UserAnswer stored = question.getUserAnswer();
        // Runs only while no selections are cached, so after the first fill the taps recorded on
        // the sub question win over the stored answer.
        if (selects == null && sub.isObjective() && stored != null && (!isExplained() || stored.isCommit())) {
            // The stored answer must hold a sub answer at this position.
            String given = stored.getSubUserAnswers().get(position).getAnswer();
            selects = new ArrayList<>();
            for (int i = 0; i < texts.size(); i++) {
                // Option i is chosen if its letter 'A'+i appears in the stored text: with "BD" and
                // four options the selections are false, true, false, true.
                selects.add(given.indexOf('A' + i) >= 0);
            }
            // Cached on the sub question, so later calls to getView skip this block.
            sub.setOptionSelects(selects);
        }
        // Where the exercise shows option results, a chosen option is right if its letter is in the answer.
        boolean showResult = sub.isObjective() && param != null && param.getShowPolicy() != null
                && param.getShowPolicy().isShowOptionResult();
        // Upper-cased so a key written as "ac" still matches the letters A and C.
        String right = sub.getAnswer() == null ? "" : sub.getAnswer().toUpperCase();
        for (int i = 0; i < texts.size(); i++) {
            // A selection list shorter than the options leaves the extra options unchosen.
            boolean selected = selects != null && i < selects.size() && selects.get(i);
            String mark;
            // With answer "AC" and results shown, a chosen 'C' gets a tick and a chosen 'B' a
            // cross; an unchosen option never shows right or wrong.
            if (!selected) {
                mark = "○ ";
            } else if (!showResult) {
                mark = "● ";
            } else if (right.indexOf('A' + i) >= 0) {
                mark = "✓ ";
            } else {
                mark = "✗ ";
            }
            // The option text is converted from HTML and joined into a plain string after its mark
            // and letter.
            options.add(mark + (char) ('A' + i) + ". " + android.text.Html.fromHtml(texts.get(i)));
        }
        ListView optionList = new ListView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // An AT_MOST height this large makes the list measure all its items, so the option
                // list takes its full height inside the outer list rather than scrolling on its
                // own.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        // The tag lets the shared option listener find which sub question a tapped option belongs
        // to.
        optionList.setTag(sub);
        optionList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        optionList.setOnItemClickListener(optionListener);
        row.addView(optionList);

        // answerField reads the stored answer without a null check, so the field is added only
        // when one exists.
        if (!sub.isObjective() && question.getUserAnswer() != null) {
            row.addView(answerField(sub));
        }
        if (isExplained()) {
            TextView answer = new TextView(context);
            answer.setText("答案：" + (sub.getAnswer() == null ? "" : sub.getAnswer()));
            row.addView(answer);
            TextView explanation = new TextView(context);
            QuestionBodyRenderer.render(explanation, 0, sub.getExplanation(), context, true);
            row.addView(explanation);
        }
        return row;
    }

    /** A subjective question's answer: the text typed so far; a tap opens the answer editor. */
    private TextView answerField(final SubQuestion sub) {
        final UserAnswer userAnswer = question.getUserAnswer();
        TextView field = new TextView(context);
        // The stored answer must have a sub answer at this index; an empty text shows a prompt to
        // tap instead.
        String typed = userAnswer.getSubUserAnswers().get(sub.getIndexPosition()).getAnswer();
        field.setText(TextUtils.isEmpty(typed) ? "点击输入答案" : typed);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks which sub answer the editor works on before it opens.
                userAnswer.setSelSubIndex(sub.getIndexPosition());
                InputAnswerDialogFragment editor = InputAnswerDialogFragment.newInstance(userAnswer, sub.getBody());
                editor.setListener(new InputAnswerDialogFragment.OnAnswerSavedListener() {
                    @Override
                    public void onSaved() {
                        // Redraws so the field shows the saved text, then tells other listeners
                        // which question changed.
                        notifyDataSetChanged();
                        EventBus2.post("AFTER_INPUT_QUESTION_ANSWER", question.getQuestionId());
                    }
                });
                // The adapter's context must be a FragmentActivity for the editor to be shown.
                editor.show(((FragmentActivity) context).getSupportFragmentManager(), "input_answer");
            }
        });
        return field;
    }
}
