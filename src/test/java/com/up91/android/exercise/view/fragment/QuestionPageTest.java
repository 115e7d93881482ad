/*
 * Drives the exercise app's question screen end to end. Each test seeds the fake server with JSON
 * replies by HTTP PUT, starts the app and clicks through to a question, waiting for visible text
 * or fragment state before each next step. The helpers build on each other: seedQuestion supplies
 * the question detail, openWrongBookQuestion seeds the wrong-answer spread and list and walks from
 * the home screen to the mine tab, then the wrong book, then the unmastered entry, and
 * openWrongQuestion adds the wait for option A. The find and findText helpers search fragment and
 * view trees depth-first and return the first match or null. Results are checked either on the
 * page or in what the server recorded.
 */
package com.up91.android.exercise.view.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.hy.up91.android.edu.EduApp;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up591.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static com.hy.up91.android.edu.EduApp.EXERCISE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The question page: its notes, and the answering guides shown once per user. */
@RunWith(AppTestRunner.class)
public class QuestionPageTest {

    /**
     * PUTs one canned reply for the given path: question 901 with one sub-question, two options
     * and answer A. The tests seed getQuestionDetail for the wrong book and note/getQuestion for
     * the chapter practice.
     */
    static void seedQuestion(String path) {
        App.http("PUT", EXERCISE + path, "{\"Code\":0,\"Data\":{\"Id\":901,\"BaseQuestionType\":10,"
                + "\"SubjectQuestionTypeTitle\":\"单选题\",\"SubQuestions\":[{\"BaseQuestionType\":10,\"SubjectQuestionTypeTitle\":\"单选题\","
                + "\"Body\":\"增值税的纳税人包括哪些？\",\"Options\":[\"单位和个人\",\"仅个人\"],\"Answer\":\"A\"}]}}");
    }

    /** The wrong question 901, explained, from the mine tab's wrong-answer book. */
    static Activity openWrongQuestion() {
        seedQuestion("/exercise/question/getQuestionDetail");
        Activity question = openWrongBookQuestion(901);
        // Waiting for option A's rendered text means the options list exists before callers look
        // it up with findText.
        App.waitForText(question, "○ A. 单位和个人");
        return question;
    }

    /** The wrong-answer book's one unmastered question, opened from the mine tab, with its notes loaded. */
    static Activity openWrongBookQuestion(int id) {
        // The spread counts 1 for type 1 and 0 for types 2 and 3, and the list holds only the
        // given id under type 1, so the unmastered entry leads to that one question.
        App.http("PUT", EXERCISE + "/errorQuestion/getSpread", "{\"Code\":0,\"Data\":{\"CatalogId\":0,\"Title\":\"全部\",\"TotalCount\":1,"
                + "\"Spread\":[{\"type\":1,\"count\":1},{\"type\":2,\"count\":0},{\"type\":3,\"count\":0}],\"Children\":[]}}");
        App.http("PUT", EXERCISE + "/exercise/exercise/requestErrorQuestion", "{\"Code\":0,\"Data\":{\"errorQuestionList\":"
                + "[{\"type\":1,\"serialId\":\"s1\",\"questionId\":[" + id + "]}]}}");
        Activity home = App.start();
        home.findViewById(R.id.rb_home_mine).performClick();
        // Lets the tab switch settle before the mine tab's wrong-question row is clicked.
        App.idle();
        home.findViewById(R.id.ll_wrong_question).performClick();
        // follow returns the activity the click started. The book is used only after 未掌握 appears,
        // because that row is filled from the seeded spread.
        Activity book = EduApp.follow(home);
        App.waitForText(book, "未掌握");
        book.findViewById(R.id.ll_no_master).performClick();
        FragmentActivity question = (FragmentActivity) EduApp.follow(book);
        // Polls the page fragment rather than text, because the notes reply arrives apart from the
        // question. find may return null until the fragment is attached, and notesLoaded treats
        // that as not ready.
        App.waitFor("the question's notes", () -> notesLoaded(find(question.getSupportFragmentManager(), BaseQuestionFragment.class)));
        return question;
    }

    /** Whether the page has its question and its notes' reply (the notes shown, or "暂无笔记"). */
    static boolean notesLoaded(BaseQuestionFragment page) {
        // Ready means the question is set and either the note-loading view is gone or the no-notes
        // text is visible. The null check on page comes first, so a null from find returns false
        // instead of throwing.
        return page != null && page.question != null && (page.bottomView.findViewById(R.id.rl_load_note_data).getVisibility() == View.GONE
                || page.bottomView.findViewById(R.id.tv_has_no_note_data).getVisibility() == View.VISIBLE);
    }

    /** The chapter practice the home tab's "continue" opens, on question 901, with each of its pages loaded. */
    static Activity openPractice(Activity home) {
        // The continue row is clicked only after the seeded chapter name has rendered on the home
        // tab.
        App.waitForText(home, "第三章 税法");
        home.findViewById(R.id.rl_continue_refresh).performClick();
        Activity practice = EduApp.follow(home);
        App.waitForText(practice, "增值税的纳税人包括哪些？");
        // Neighbouring pages fetch their questions after the shown one, so this waits for every
        // page to load and later checks don't race that loading.
        App.waitFor("the practice's pages", () -> loaded(((FragmentActivity) practice).getSupportFragmentManager()));
        return practice;
    }

    /** Whether each question page under fm has its question (the pages beside the shown one fetch theirs too). */
    static boolean loaded(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // && binds tighter than ||. The condition is therefore true for a page whose question
            // is still null, or for an added fragment whose child subtree isn't loaded.
            if (f instanceof BaseRaceQuestionFragment && ((BaseRaceQuestionFragment) f).question == null
                    || f.isAdded() && !loaded(f.getChildFragmentManager())) {
                return false;
            }
        }
        // An empty manager, or one holding only loaded pages and non-added fragments, counts as
        // loaded.
        return true;
    }

    /**
     * Depth-first search of the view tree for a TextView whose characters equal text exactly.
     * contentEquals ignores spans. It returns the first match in child order, or null.
     */
    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        // The ViewGroup check sits in the loop condition, so a leaf view runs no iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Each fragment is checked, then its added children are searched, before its next sibling.
     * Fragments that aren't added are never searched into. Callers waiting for a dialog poll this
     * until it stops returning null.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void anExplainedQuestionShowsItsNotesAndTakesTheUsersNote() {
        EduApp.signIn("ora");
        // One note on question 901 from another user; it must appear once the question is
        // answered.
        App.http("PUT", EXERCISE + "/exercise/note/getNoteListPage", "{\"Code\":0,\"Data\":{\"TotalCount\":1,\"NoteList\":"
                + "[{\"Id\":3,\"UserId\":5,\"QuestionId\":901,\"NickName\":\"小李\",\"Content\":\"记住：单位和个人都是纳税人\"}]}}");
        Activity question = openWrongQuestion();
        TextView optionA = findText(question.getWindow().getDecorView(), "○ A. 单位和个人");
        // The options are an AdapterView, so the click goes through performItemClick on the parent
        // with position 0, which picks A.
        AdapterView<?> options = (AdapterView<?>) optionA.getParent();
        options.performItemClick(optionA, 0, 0);
        App.waitForText(question, "记住：单位和个人都是纳税人");

        question.findViewById(R.id.tv_write_note).performClick();
        // Lets the note editor dialog's show be committed before find looks for it on the
        // activity's manager.
        App.idle();
        NoteEditDialogFragment editor = find(((FragmentActivity) question).getSupportFragmentManager(), NoteEditDialogFragment.class);
        ((EditText) editor.getDialog().findViewById(R.id.et_note_content)).setText("营业税已改为增值税");
        editor.getDialog().findViewById(R.id.btn_note_save).performClick();
        // The editor removing itself signals that the save completed.
        App.waitFor("the note saved", () -> !editor.isAdded());
        // A GET on the save path returns what the fake server received, so the body must carry
        // question id 901 and the typed text.
        String saved = App.http("GET", EXERCISE + "/exercise/note/save", null);
        assertTrue(saved, saved.contains("\"questionId\":901") && saved.contains("营业税已改为增值税"));
    }

    @Test
    public void anEmptyNoteIsRefusedAndNotSent() {
        EduApp.signIn("ora");
        Activity question = openWrongQuestion();
        // Captures the server's record for the save path before the attempt, so the final check
        // can show that nothing new was sent.
        String saved = App.http("GET", EXERCISE + "/exercise/note/save", null);
        question.findViewById(R.id.tv_write_note).performClick();
        App.idle();
        NoteEditDialogFragment editor = find(((FragmentActivity) question).getSupportFragmentManager(), NoteEditDialogFragment.class);
        ((EditText) editor.getDialog().findViewById(R.id.et_note_content)).setText("   ");
        editor.getDialog().findViewById(R.id.btn_note_save).performClick();
        App.waitFor("the refusal", () -> question.getString(R.string.note_empty).equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the editor stays open and the server's record stays unchanged.
        assertTrue(editor.isAdded());
        assertEquals(saved, App.http("GET", EXERCISE + "/exercise/note/save", null));
    }

    @Test
    public void theWrongBookGuideShowsOnItsFirstQuestion() {
        // A sign-in name that no other test here uses, so this user hasn't yet been shown the
        // guide.
        EduApp.signIn("qin");
        FragmentActivity question = (FragmentActivity) openWrongQuestion();
        App.waitFor("the guide", () -> find(question.getSupportFragmentManager(), ErrorQuestionGuideDialogFragment.class) != null);
    }

    @Test
    public void theChoiceGuideShowsOnTheFirstQuestionOnly() {
        EduApp.signIn("pia");
        // Seeds the progress (chapter path 34>56 and its name) and the spread for chapter 56, so
        // the home tab shows 第三章 税法 and a continue row.
        App.http("PUT", EXERCISE + "/exercise/refresh/process", "{\"Code\":0,\"Data\":{\"LatestOprType\":0,\"ChapterPath\":\"34>56\",\"ChapterName\":\"第三章 税法\",\"BankId\":3}}");
        App.http("PUT", EXERCISE + "/exercise/refresh/question", "{\"Code\":0,\"Data\":{\"AnswerSpreadData\":{\"CatalogId\":34,\"Children\":["
                + "{\"CatalogId\":56,\"Title\":\"第三章 税法\",\"TotalCount\":20,\"AnswerCount\":15}]}}}");
        // The practice holds ids 901 and 902.
        App.http("PUT", EXERCISE + "/exercise/exercise/getIds", "{\"Code\":0,\"Data\":[901,902]}");
        seedQuestion("/exercise/note/getQuestion");
        Activity home = App.start();
        FragmentActivity practice = (FragmentActivity) openPractice(home);
        App.waitFor("the guide", () -> find(practice.getSupportFragmentManager(), GuideDialogFragment.class) != null);
        GuideDialogFragment guide = find(practice.getSupportFragmentManager(), GuideDialogFragment.class);
        // The guide must actually be showing, not just added.
        assertTrue(guide.getDialog().isShowing());
        guide.dismiss();
        practice.finish();

        // The same home activity opens the practice a second time. The guide has already been
        // shown to this user, so none may be added now.
        FragmentActivity again = (FragmentActivity) openPractice(home);
        assertNull(find(again.getSupportFragmentManager(), GuideDialogFragment.class));
    }

    @Test
    public void aSubjectiveAnswerIsTypedInTheAnswerEditorAndCommitted() {
        EduApp.signIn("ola");
        // Question 902 has base type 25, one sub-question, an answer text and no options. The page
        // shows it with the 点击输入答案 prompt.
        App.http("PUT", EXERCISE + "/exercise/question/getQuestionDetail", "{\"Code\":0,\"Data\":{\"Id\":902,\"BaseQuestionType\":25,"
                + "\"SubjectQuestionTypeTitle\":\"简答题\",\"SubQuestions\":[{\"BaseQuestionType\":25,\"SubjectQuestionTypeTitle\":\"简答题\","
                + "\"Body\":\"简述增值税的特点。\",\"Answer\":\"价外税，多环节征收\"}]}}");
        FragmentActivity question = (FragmentActivity) openWrongBookQuestion(902);
        App.waitForText(question, "点击输入答案");

        // Tapping the prompt opens the answer editor dialog.
        findText(question.getWindow().getDecorView(), "点击输入答案").performClick();
        App.idle();
        InputAnswerDialogFragment editor = find(question.getSupportFragmentManager(), InputAnswerDialogFragment.class);
        ((EditText) editor.getDialog().findViewById(R.id.et_input_answer)).setText("按增值额征税");
        // Clicking rl_out_side closes the editor and carries the typed text back to the page.
        editor.getDialog().findViewById(R.id.rl_out_side).performClick();
        App.waitForText(question, "按增值额征税");

        question.findViewById(R.id.btn_commit).performClick();
        // Committing reveals the reference answer, prefixed with 答案：.
        App.waitForText(question, "答案：价外税，多环节征收");
    }

    @Test
    public void eachSubjectiveSubQuestionShowsAndTakesItsOwnAnswer() {
        EduApp.signIn("oli");
        // Two type-25 sub-questions with no titles or answers. Each must keep its own typed
        // answer.
        App.http("PUT", EXERCISE + "/exercise/question/getQuestionDetail", "{\"Code\":0,\"Data\":{\"Id\":903,\"BaseQuestionType\":25,"
                + "\"SubQuestions\":[{\"BaseQuestionType\":25,\"Body\":\"简述增值税。\"},{\"BaseQuestionType\":25,\"Body\":\"简述消费税。\"}]}}");
        FragmentActivity question = (FragmentActivity) openWrongBookQuestion(903);
        // Each pass fills the first prompt still showing. Once the first sub-question shows its
        // answer instead, findText reaches the second one's prompt.
        for (String typed : new String[]{"按增值额征税", "对特定消费品征税"}) {
            App.waitForText(question, "点击输入答案");
            findText(question.getWindow().getDecorView(), "点击输入答案").performClick();
            App.idle();
            InputAnswerDialogFragment editor = find(question.getSupportFragmentManager(), InputAnswerDialogFragment.class);
            ((EditText) editor.getDialog().findViewById(R.id.et_input_answer)).setText(typed);
            editor.getDialog().findViewById(R.id.rl_out_side).performClick();
            // Waiting for the editor to detach keeps the next pass's find from returning the
            // closed dialog.
            App.waitFor("the editor closed", () -> !editor.isAdded());
        }
        // Both answers must still be visible at the end, so the second doesn't replace the first.
        App.waitForText(question, "对特定消费品征税");
        App.waitForText(question, "按增值额征税");
    }
}
