/*
 * Drives the exercise screens end to end under the app's test runner. Each test signs in a user,
 * seeds the exercise server's replies by path (or by path and query), starts the home screen and
 * follows each screen it opens. It then checks the visible texts joined in order, the answers kept
 * in ExerciseSessionManager and the request bodies read back from the server. Shared helpers seed
 * a chapter practice, a race or a rush race, tap an option, open the answer card, hand a race in
 * and close a screen. Each seed must come before the tap that loads it.
 */
package com.up91.android.exercise.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.EduApp;
import com.hy.up91.android.edu.view.activity.ContainerActivity;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up591.android.R;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.service.model.UserAnswer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;

import static com.hy.up91.android.edu.EduApp.EXERCISE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exercise screens. */
@RunWith(AppTestRunner.class)
public class BrushExerciseActivityTest {

    /** Question 901, a single choice, as the exercise server answers it at path. */
    static final String QUESTION = "{\"Code\":0,\"Data\":{\"Id\":901,\"BaseQuestionType\":1,"
            + "\"SubjectQuestionTypeTitle\":\"单选题\",\"SubQuestions\":[{\"BaseQuestionType\":1,\"SubjectQuestionTypeTitle\":\"单选题\","
            + "\"Body\":\"增值税的纳税人包括哪些？\",\"Options\":[\"单位和个人\",\"仅个人\"],\"Answer\":\"A\"}]}}";

    /**
     * Seeds the same single-choice reply, QUESTION, at whatever question path a screen loads from;
     * each test picks the path its screen asks for (the note path or the paper's
     * getExerciseQuestion).
     */
    static void seedQuestion(String path) {
        App.http("PUT", EXERCISE + path, QUESTION);
    }

    /** The home tab shows "continue" once the last practice has loaded. */
    static void waitForLastPractice(Activity home) {
        App.waitFor("the last practice", () -> home.findViewById(R.id.rl_continue_refresh).getVisibility() == View.VISIBLE);
    }

    @Test
    public void continueLastPracticeOpensTheChapterPractice() {
        EduApp.signIn("ida");
        // Two ids seed a two-question practice, which is why the answer card later shows two
        // cells, [1] and 2.
        seedPractice("901,902");
        Activity home = App.start();
        waitForLastPractice(home);
        home.findViewById(R.id.rl_continue_refresh).performClick();
        // follow returns the screen that the given one has just started.
        Activity practice = EduApp.follow(home);
        assertEquals(BrushExerciseActivity.class, practice.getClass());
        App.waitForText(practice, "增值税的纳税人包括哪些？");
        String texts = App.texts(practice.getWindow().getDecorView());
        // The expected run is the visible texts in layout order joined by '|', with ○ before each
        // option not chosen.
        assertTrue(texts, texts.contains("增值税的纳税人包括哪些？|○ A. 单位和个人|○ B. 仅个人|"));

        // An answer marked, the answer card commits the practice, whose wrong questions then open explained.
        choose(practice, "○ A. 单位和个人", 0);
        // A is the seeded Answer, so this practice's one answer is right and 901 comes back marked
        // ✓ below.
        practice.findViewById(R.id.btn_exercise_card).performClick();
        // Idling lets the card's dialog fragment be added before it is looked up by its tag.
        App.idle();
        DialogFragment card = (DialogFragment) ((FragmentActivity) practice)
                .getSupportFragmentManager().findFragmentByTag("answercard_dialog");
        // The practice opened on its first question, which the card marks.
        assertEquals("[1]|2|交卷|", App.texts(card.getDialog().getWindow().getDecorView()));
        card.getDialog().findViewById(R.id.btn_answer_card_commit).performClick();
        App.idle();
        // Positive confirms the hand-in; only then does the practice post submitItems and start
        // the explained screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity explained = EduApp.follow(practice);
        assertEquals(BrushExerciseActivity.class, explained.getClass());
        assertTrue(App.requests().toString(), App.requests().contains("POST " + EXERCISE + "/exercise/exercise/submitItems"));
        // It opens on 901; the page beside it (902) loads on its own and may show its 答案 first.
        App.waitForText(explained, "增值税的纳税人包括哪些？");
        texts = App.texts(explained.getWindow().getDecorView());
        // ✓ marks the chosen A as right against the seeded Answer "A"; B, never chosen, keeps ○.
        assertTrue(texts, texts.contains("增值税的纳税人包括哪些？|✓ A. 单位和个人|○ B. 仅个人|答案：A|"));
        assertTrue(practice.isFinishing());

        // Redone, a multiple choice starts from the answer handed in: a tap adds a letter to it, a tap on a chosen one takes it away.
        App.putForQuery(EXERCISE + "/exercise/note/getQuestion?questionId=901", QUESTION.replace("\"BaseQuestionType\":1,", "\"BaseQuestionType\":15,"));
        // The home screen is still alive, so its continue row is tapped again without a new start.
        home.findViewById(R.id.rl_continue_refresh).performClick();
        Activity again = EduApp.follow(home);
        // ● A shows the answer handed in earlier already chosen when the redo opens.
        App.waitForText(again, "● A. 单位和个人");
        choose(again, "○ B. 仅个人", 1);
        // Worked: the handed-in A plus a tap on B gives "AB", and the change clears the commit
        // flag, so both must hold before the checks go on.
        App.waitFor("AB kept, no longer as handed in", () -> {
            UserAnswer kept = ExerciseSessionManager.getUserAnswer(901, null);
            return "AB".equals(kept.getSubUserAnswers().get(0).getAnswer()) && !kept.isCommit();
        });
        texts = App.texts(again.getWindow().getDecorView());
        assertTrue(texts, texts.contains("|● A. 单位和个人|● B. 仅个人|"));
        // Tapping the chosen A again removes it, so the kept answer drops from "AB" to "B".
        choose(again, "● A. 单位和个人", 0);
        App.waitFor("B kept", () -> "B".equals(ExerciseSessionManager.getUserAnswer(901, null).getSubUserAnswers().get(0).getAnswer()));
        texts = App.texts(again.getWindow().getDecorView());
        assertTrue(texts, texts.contains("|○ A. 单位和个人|● B. 仅个人|"));

        // Back asks before it leaves a practice begun.
        again.findViewById(R.id.btn_exercise_back).performClick();
        App.idle();
        // Positive accepts leaving; the screen then finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void wrongAnswerBookOpensTheWrongQuestionsOfAKind() {
        EduApp.signIn("jon");
        // TotalCount 9 is spread over kinds 1, 2 and 3 with counts 6, 3 and 0; the book header
        // below shows these counts, each before its label, and the chapter row from Children shows
        // 6.
        App.http("PUT", EXERCISE + "/errorQuestion/getSpread", "{\"Code\":0,\"Data\":{\"CatalogId\":0,\"Title\":\"全部\",\"TotalCount\":9,"
                + "\"Spread\":[{\"type\":1,\"count\":6},{\"type\":2,\"count\":3},{\"type\":3,\"count\":0}],"
                + "\"Children\":[{\"CatalogId\":34,\"Title\":\"第三章 税法\",\"TotalCount\":6,\"Spread\":[{\"type\":1,\"count\":6}]}]}}");
        // The server answers by the kind asked for (type) and by question id.
        App.putForQuery(EXERCISE + "/exercise/exercise/requestErrorQuestion?type=1", "{\"Code\":0,\"Data\":{\"errorQuestionList\":"
                + "[{\"type\":1,\"serialId\":\"s1\",\"questionId\":[901]}]}}");
        // Both reply keys carry the query, so only type=1 and question 901 get these answers.
        App.putForQuery(EXERCISE + "/exercise/question/getQuestionDetail?questionId=901", QUESTION);
        // A practice of the same question, handed in with a wrong answer (B).
        seedPractice("901");
        Activity home = App.start();
        waitForLastPractice(home);
        home.findViewById(R.id.rl_continue_refresh).performClick();
        Activity practice = EduApp.follow(home);
        App.waitForText(practice, "增值税的纳税人包括哪些？");
        // B is wrong against the seeded answer A; it is the answer the book is later expected to
        // mark ✗.
        choose(practice, "○ B. 仅个人", 1);
        card(practice).findViewById(R.id.btn_answer_card_commit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the explained screen and the practice are closed so neither keeps reacting while
        // the book and paper screens run.
        destroy(EduApp.follow(practice));
        destroy(practice);
        // The mine tab holds the wrong-question entry; idling lets the tab switch finish before
        // the entry is tapped.
        home.findViewById(R.id.rb_home_mine).performClick();
        App.idle();
        home.findViewById(R.id.ll_wrong_question).performClick();
        Activity book = EduApp.follow(home);
        App.waitFor("the chapters", () -> App.texts(book.getWindow().getDecorView()).contains("第三章 税法|6|"));
        String texts = App.texts(book.getWindow().getDecorView());
        assertTrue(texts, texts.startsWith("错题本|6|未掌握|3|待强化|0|已掌握|"));
        assertTrue(texts, texts.contains("第三章 税法|6|"));
        // Only type=1 is seeded, so this entry must ask for kind 1 to get question 901.
        book.findViewById(R.id.ll_no_master).performClick();
        Activity wrong = EduApp.follow(book);
        assertEquals(ErrorQuestionExerciseActivity.class, wrong.getClass());
        App.waitForText(wrong, "答案：A");
        texts = App.texts(wrong.getWindow().getDecorView());
        assertTrue(texts, texts.contains("增值税的纳税人包括哪些？|○ A. 单位和个人|✗ B. 仅个人|答案：A|"));
        // The error list holds one question id, [901], so the position counter reads 1 of 1.
        assertTrue(texts, texts.contains("1|/1|"));

        // A paper of the same question answered (A) meanwhile, the book still marks the practice's own answer.
        App.http("PUT", EXERCISE + "/0/paper/list", "{\"Code\":0,\"Data\":{\"TotalCount\":1,\"Items\":[{\"Id\":4,\"Title\":\"2026年模拟卷一\",\"BankId\":3,"
                + "\"PaperPart\":[{\"Title\":\"单选题\",\"QuestionIds\":[901]}]}]}}");
        // Papers load their questions from getExerciseQuestion, so that path gets the same
        // question.
        seedQuestion("/exercise/question/getExerciseQuestion");
        home.findViewById(R.id.mev_paper).performClick();
        Activity papers = EduApp.follow(home);
        ListView list = (ListView) papers.findViewById(R.id.lv_paper);
        App.waitFor("the papers", () -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity paper = EduApp.follow(papers);
        App.waitForText(paper, "增值税的纳税人包括哪些？");
        choose(paper, "○ A. 单位和个人", 0);
        // Waiting until the paper's A is kept means the reopened book below is checked against a
        // real competing answer.
        App.waitFor("the paper's answer kept", () -> ExerciseSessionManager.getUserAnswer(901, null) != null);
        destroy(paper);
        book.findViewById(R.id.ll_no_master).performClick();
        Activity back = EduApp.follow(book);
        App.waitForText(back, "答案：A");
        texts = App.texts(back.getWindow().getDecorView());
        assertTrue(texts, texts.contains("增值税的纳税人包括哪些？|○ A. 单位和个人|✗ B. 仅个人|答案：A|"));
    }

    @Test
    public void aNoteOpensItsQuestion() {
        EduApp.signIn("kim");
        // The note search lists one note on question 901; its Content is the text waited for on
        // the notes screen.
        App.http("PUT", EXERCISE + "/0/note/notesearch", "{\"Code\":0,\"Data\":{\"TotalCount\":1,\"TotalQuestionCount\":1,"
                + "\"questionIds\":[901],\"NoteList\":[{\"Id\":1,\"QuestionId\":901,\"Content\":\"增值税的计税方法\"}]}}");
        seedQuestion("/exercise/note/getQuestion");
        Activity home = App.start();
        home.findViewById(R.id.rb_home_mine).performClick();
        App.idle();
        home.findViewById(R.id.ll_note).performClick();
        Activity notes = EduApp.follow(home);
        App.waitForText(notes, "增值税的计税方法");
        RecyclerView list = (RecyclerView) notes.findViewById(R.id.my_recycler_view);
        list.getChildAt(1).performClick();
        Activity question = EduApp.follow(notes);
        assertEquals(BrushExerciseActivity.class, question.getClass());
        App.waitForText(question, "增值税的纳税人包括哪些？");

        // The collect button collects the question on screen, and un-collects it.
        TextView collect = (TextView) question.findViewById(R.id.btn_base_exercise_favourite);
        collect.performClick();
        // Each tap waits for the label to change, so both collect requests have been made before
        // the sent bodies are read.
        App.waitFor("collected", () -> "已收藏".contentEquals(collect.getText()));
        collect.performClick();
        App.waitFor("un-collected", () -> "收藏".contentEquals(collect.getText()));
        String sent = App.http("GET", EXERCISE + "/exercise/paper/saveCollect", null);
        // The pattern needs 901 with collect true before 901 with collect false, so the two
        // requests must arrive in tap order.
        assertTrue(sent, sent.matches(".*\"questionId\":901.*\"collect\":true.*\"questionId\":901.*\"collect\":false.*"));
    }

    @Test
    public void continuingARaceStillRunningOpensTheRacesWhereOneIsAnsweredAgainstTheClock() {
        EduApp.signIn("lee");
        // LatestOprType picks where continue leads: 0 (seedPractice) opens the chapter practice, 1
        // here opens the races, 2 opens the mock papers.
        App.http("PUT", EXERCISE + "/exercise/refresh/process", "{\"Code\":0,\"Data\":{\"LatestOprType\":1,\"RaceId\":8,\"RaceStatus\":1,\"RaceName\":\"周赛\"}}");
        App.http("PUT", EXERCISE + "/0/race/rangelist", "{\"Code\":0,\"Data\":[{\"raceId\":8,\"title\":\"周赛\",\"beginTime\":\"2026-12-15 08:00:00\",\"endTime\":\"2026-12-15 22:00:00\",\"time\":1800}]}");
        Activity home = App.start();
        waitForLastPractice(home);
        home.findViewById(R.id.rl_continue_refresh).performClick();
        Activity races = EduApp.follow(home);
        assertEquals(ContainerActivity.class, races.getClass());
        RecyclerView list = (RecyclerView) races.findViewById(R.id.rv_competition);
        App.waitFor("the races", () -> App.texts(list).contains("周赛"));
        View race = null;
        // Scans the rows on screen; if several show 周赛, the last one found is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (App.texts(list.getChildAt(i)).contains("周赛")) {
                race = list.getChildAt(i);
            }
        }
        // Any Latin letter in the row fails this check, so every text the row shows must be
        // Chinese, digits or marks.
        assertTrue("a race row shows its own texts: " + App.texts(race), !App.texts(race).matches(".*[A-Za-z].*"));
        // Worked: beginTime at 08:00:00 and endTime at 22:00:00 give 竞赛时间 08:00-22:00.
        assertTrue(App.texts(race), App.texts(race).contains("竞赛时间 08:00-22:00"));
        // Setting now to the race's begin time puts it inside its open window; the seed must
        // precede the tap, which starts loading.
        seedRace(8, "2026-12-15 08:00:00", QUESTION);
        race.performClick();
        Activity answering = EduApp.follow(races);
        assertEquals(BrushExerciseActivity.class, answering.getClass());
        App.waitForText(answering, "增值税的纳税人包括哪些？");
        String texts = App.texts(answering.getWindow().getDecorView());
        // The header must read back, an m:ss clock, the answer card, then the first question's
        // body.
        assertTrue(texts, texts.matches("返回\\|\\d+:\\d\\d\\|答题卡\\|增值税的纳税人包括哪些？\\|.*"));

        // Runs while no question is answered yet, so both prompts warn of unanswered questions.
        asksBeforeHandingInOrLeaving(answering);

        // Both answered and handed in, the race sends the server the answers given.
        choose(answering, "○ A. 单位和个人", 0);
        // Sizes 1 then 2 show that each answer is kept as its own entry.
        App.waitFor("the answer kept", () -> ExerciseSessionManager.getUserAnswers().size() == 1);
        // Moves the ViewPager straight to the second question instead of swiping.
        App.first(answering.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        App.waitForText(answering, "消费税在哪个环节征收？");
        choose(answering, "○ B. 零售环节", 1);
        App.waitFor("the answers kept", () -> ExerciseSessionManager.getUserAnswers().size() == 2);
        String sent = handIn(answering);
        // Worked: A on 901 and B on 902 must both appear in the answers sent.
        assertTrue(sent, sent.contains("\"answers\":[{\"questionId\":901,\"answers\":[\"A\"]"));
        assertTrue(sent, sent.contains("{\"questionId\":902,\"answers\":[\"B\"]"));

        // The review that follows marks the answers given right (✓) or wrong (✗) against the answer.
        Activity review = EduApp.follow(answering);
        App.waitForText(review, "增值税的纳税人包括哪些？");
        App.waitForText(review, "消费税在哪个环节征收？");
        texts = App.texts(review.getWindow().getDecorView());
        assertTrue(texts, texts.contains("增值税的纳税人包括哪些？|✓ A. 单位和个人|○ B. 仅个人|答案：A|"));
        // 902 keeps Answer A through the replaces in seedRace, so the chosen B is marked ✗.
        assertTrue(texts, texts.contains("消费税在哪个环节征收？|○ A. 生产环节|✗ B. 零售环节|答案：A|"));
    }

    /** Hands the race on screen in from its answer card and answers what the server got. */
    private static String handIn(Activity answering) {
        // The card's commit asks to confirm; positive confirms, and the wait makes sure the race
        // has finished before the sent body is read back.
        card(answering).findViewById(R.id.btn_answer_card_commit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the race handed in", answering::isFinishing);
        App.http("DELETE", EXERCISE + "/exercise/time/requestSubmitAnswers", null);
        return App.http("GET", EXERCISE + "/exercise/time/requestSubmitAnswers", null);
    }

    /** Taps the option (its text and place on the question) on the exercise on screen. */
    private static void choose(Activity a, String option, int index) {
        // The option's row is found by its text; its parent is the options AdapterView, and index
        // must be the row's position there (0 for A, 1 for B).
        View row = App.find(a.getWindow().getDecorView(), option);
        ((AdapterView<?>) row.getParent()).performItemClick(row, index, 0);
    }

    /** Opens the answer card of the exercise on screen. */
    static Dialog card(Activity a) {
        // The card opens as the dialog fragment tagged answercard_dialog, whose Dialog is
        // returned.
        App.click(a, "答题卡");
        return ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("answercard_dialog")).getDialog();
    }

    /** With a question unanswered, handing the race in from its answer card, or Back (as the screen's 返回), asks first. */
    private static void asksBeforeHandingInOrLeaving(Activity answering) {
        // The hand-in prompt is checked before Back is pressed, since the shadow reports only the
        // latest dialog shown.
        card(answering).findViewById(R.id.btn_answer_card_commit).performClick();
        assertEquals("还有题目没有作答，确定交卷吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answering.onBackPressed();
        assertEquals("还有题目没有作答，确定退出竞赛吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The server's answers about the last practice (chapter 第三章 税法, its questions ids) and its hand-in. */
    private static void seedPractice(String ids) {
        // LatestOprType 0 with ChapterPath 34>56 makes continue open the chapter practice of that
        // chapter.
        App.http("PUT", EXERCISE + "/exercise/refresh/process", "{\"Code\":0,\"Data\":{\"LatestOprType\":0,\"ChapterPath\":\"34>56\",\"ChapterName\":\"第三章 税法\",\"BankId\":3}}");
        App.http("PUT", EXERCISE + "/exercise/refresh/question", "{\"Code\":0,\"Data\":{\"AnswerSpreadData\":{\"CatalogId\":34,\"Children\":["
                + "{\"CatalogId\":56,\"Title\":\"第三章 税法\",\"TotalCount\":20,\"AnswerCount\":15}]}}}");
        // ids is spliced into the JSON array, so "901,902" gives two questions and "901" gives
        // one.
        App.http("PUT", EXERCISE + "/exercise/exercise/getIds", "{\"Code\":0,\"Data\":[" + ids + "]}");
        seedQuestion("/exercise/note/getQuestion");
        // submitItems and verifyAnswer both accept, so a hand-in succeeds; getQuestionList returns
        // an empty list, which the explained screen loads after handing in.
        App.http("PUT", EXERCISE + "/exercise/exercise/submitItems", "{\"Code\":0,\"Data\":true}");
        App.http("PUT", EXERCISE + "/exercise/exercise/verifyAnswer", "{\"Code\":0,\"Data\":true}");
        App.http("PUT", EXERCISE + "/exercise/question/getQuestionList", "{\"Code\":0,\"Data\":[]}");
    }

    /** The server's answers about race raceId (its questions 901, given, and 902, on 消费税), now being the time given. */
    private static void seedRace(int raceId, String now, String first) {
        App.http("PUT", EXERCISE + "/exercise/time/getServerTime", "{\"Code\":0,\"Data\":{\"Now\":\"" + now + "\"}}");
        // Each race reply is keyed by raceId in the query, so a screen asking for another raceId
        // gets none of them.
        App.putForQuery(EXERCISE + "/exercise/time/getUserRaceState?raceId=" + raceId, "{\"Code\":0,\"Data\":{\"status\":0}}");
        App.putForQuery(EXERCISE + "/exercise/time/getExerciseSerial?raceId=" + raceId, "{\"Code\":0,\"Data\":{\"raceId\":" + raceId
                + ",\"serialId\":\"r" + raceId + "\",\"questionIds\":[901,902]}}");
        App.putForQuery(EXERCISE + "/exercise/time/requestBoolean?raceId=" + raceId, "{\"Code\":0,\"Data\":{\"result\":true}}");
        App.http("PUT", EXERCISE + "/exercise/time/requestSubmitAnswers", "{\"Code\":0,\"Data\":{\"result\":true}}");
        App.putForQuery(EXERCISE + "/exercise/time/requestBooleanResult?raceId=" + raceId, "{\"Code\":0,\"Data\":{\"result\":true}}");
        App.putForQuery(EXERCISE + "/exercise/note/getQuestion?questionId=901", first);
        // The second question is the first with 901 turned to 902 and the body and options
        // renamed; its Answer stays A and any extra field, such as CompletionSeconds, is kept.
        App.putForQuery(EXERCISE + "/exercise/note/getQuestion?questionId=902", first.replace("901", "902")
                .replace("增值税的纳税人包括哪些", "消费税在哪个环节征收").replace("单位和个人", "生产环节").replace("仅个人", "零售环节"));
    }

    /** A rush race (mode 2) of two questions, 60 s each, open now. */
    private static void seedRushRace() {
        // mode 2 marks the rush race; its race time is 0 while each question sets its own limit
        // below.
        App.http("PUT", EXERCISE + "/0/race/rangelist", "{\"Code\":0,\"Data\":[{\"raceId\":18,\"title\":\"抢答赛\",\"beginTime\":\"2026-12-15 11:30:00\","
                + "\"endTime\":\"2026-12-15 13:00:00\",\"mode\":2,\"time\":0}]}");
        // Each question of the rush race allows 60 s.
        seedRace(18, "2026-12-15 12:00:00", QUESTION.replace("\"Id\":901,", "\"Id\":901,\"CompletionSeconds\":60,"));
    }

    /** The races screen, opened from the home screen. */
    private static Activity openRaces() {
        Activity home = App.start();
        home.findViewById(R.id.mev_race).performClick();
        return App.follow(home);
    }

    /** Opens the rush race from the races screen, at its first question. */
    private static Activity openRushRace(Activity races) {
        RecyclerView list = (RecyclerView) races.findViewById(R.id.rv_competition);
        App.waitFor("the race", () -> App.texts(list).contains("抢答赛"));
        // Only one race is listed, so child 0 is the rush race.
        list.getChildAt(0).performClick();
        Activity answering = EduApp.follow(races);
        App.waitForText(answering, "增值税的纳税人包括哪些？");
        return answering;
    }

    @Test
    public void aRushRaceKeepsTheTimeSpentOnAQuestionAndTellsOfAQuestionLookedAtButNotAnswered() {
        EduApp.signIn("mia");
        // Worked: userSubCorrectCount 1 of subQuestionCount 2 gives 正确率 50%, userPosition 3 gives
        // 第3名, and the 06:00 shown is the hour of beginTime.
        App.http("PUT", EXERCISE + "/0/race/mylist", "{\"Code\":0,\"Data\":{\"totalCount\":1,\"items\":[{\"raceId\":7,\"title\":\"早间赛\","
                + "\"beginTime\":\"2026-12-15 06:00:00\",\"endTime\":\"2026-12-15 07:00:00\",\"mode\":1,\"joinCount\":35,\"userJoined\":true,"
                + "\"userPosition\":3,\"subQuestionCount\":2,\"userSubCorrectCount\":1}]}}");
        seedRushRace();
        Activity races = openRaces();

        // My races give the share of right answers as a percentage.
        ViewPager pages = (ViewPager) races.findViewById(R.id.vp_competition);
        // My races is page 1 of the ViewPager; page 0 is set back before the rush race is opened
        // from its list.
        pages.setCurrentItem(1);
        App.waitFor("my races", () -> App.texts(pages).contains("第3名"));
        assertTrue(App.texts(pages), App.texts(pages).contains("早间赛|06:00|正确率 50%|第3名|"));
        pages.setCurrentItem(0);

        Activity answering = openRushRace(races);
        ViewPager questions = App.first(answering.getWindow().getDecorView(), ViewPager.class);
        // 5 s on the first question: its timer runs, the second's, loaded beside it, has not started.
        App.waitFor("the second question loaded", () -> App.texts(questions).contains("消费税在哪个环节征收？"));
        // idleFor moves the main looper clock 5 s, running the timer ticks posted in that span; 60
        // − 5 leaves 00:55 on the first question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String shown = App.texts(questions);
        // The second half fails if any mm:ss clock stands right before the second question's body,
        // which shows that timer is not yet drawn.
        assertTrue(shown, shown.matches(".*00:5\\d\\|增值税的纳税人包括哪些？.*") && !shown.matches(".*\\d\\d:\\d\\d\\|消费税在哪个环节征收.*"));
        choose(answering, "○ A. 单位和个人", 0);
        // Answered, the rush race goes on to the next question; the first keeps the seconds spent on it, not those left.
        App.waitFor("the next question", () -> questions.getCurrentItem() == 1);
        for (UserAnswer answer : ExerciseSessionManager.getUserAnswers()) {
            // About 5 s were spent and about 55 left, so under 30 tells spent from left; entries
            // for other questions pass unchecked.
            assertTrue("spent " + answer.getCostSeconds() + " s", answer.getQuestionId() != 901 || answer.getCostSeconds() < 30);
        }

        // The second question looked at, not answered: handing in, or leaving, tells of it.
        GridView cells = (GridView) card(answering).findViewById(R.id.gv_answer_card);
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        App.idle();
        asksBeforeHandingInOrLeaving(answering);

        // Staying, the second question answered after 6 s on it and the race handed in from it: it sends the seconds spent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        questions.setCurrentItem(1);
        // 6 s on question 902 before its answer give the costSeconds 6 checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        choose(answering, "○ A. 生产环节", 0);
        // Filters by hasUserAnswer because a question looked at can be kept without an answer.
        App.waitFor("both answers kept", () -> ExerciseSessionManager.getUserAnswers().stream().filter(a -> a.getAnswerState().hasUserAnswer()).count() == 2);
        String sent = handIn(answering);
        assertTrue(sent, sent.contains("{\"questionId\":902,\"answers\":[\"A\"],\"costSeconds\":6}"));
        destroy(answering);
    }

    @Test
    public void aRushRaceQuestionLeftToRunOutSendsItsWholeTime() {
        EduApp.signIn("noa");
        seedRushRace();
        Activity races = openRaces();
        Activity answering = openRushRace(races);
        ViewPager questions = App.first(answering.getWindow().getDecorView(), ViewPager.class);
        // 61 s passes the 60 s limit, so the first question runs out and the pager moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        App.waitFor("the next question", () -> questions.getCurrentItem() == 1);
        String sent = handIn(answering);
        // Worked: nothing chosen sends answers [""], and the cost sent is the 60 s allowed, not
        // the 61 s waited.
        assertTrue(sent, sent.contains("{\"questionId\":901,\"answers\":[\"\"],\"costSeconds\":60}"));
        destroy(answering);
    }

    @Test
    public void aRaceWhoseJoinOrQuestionsFailTellsOfItAndRetries() {
        EduApp.signIn("ora");
        seedRushRace();
        // The join answered without its result: the race tells of the failure.
        App.putForQuery(EXERCISE + "/exercise/time/requestBoolean?raceId=18", "{\"Code\":0}");
        Activity races = openRaces();
        RecyclerView list = (RecyclerView) races.findViewById(R.id.rv_competition);
        App.waitFor("the race", () -> App.texts(list).contains("抢答赛"));
        list.getChildAt(0).performClick();
        Activity answering = EduApp.follow(races);
        App.waitForText(answering, "加载失败，点击重试");
        destroy(answering);

        // Joined, its questions fail to load: the race tells of it, and a tap loads them again.
        App.putForQuery(EXERCISE + "/exercise/time/requestBoolean?raceId=18", "{\"Code\":0,\"Data\":{\"result\":true}}");
        // A Code 1 reply on this path makes the joined race fail to load its questions.
        App.http("PUT", EXERCISE + "/exercise/question/submitAnswers", "{\"Code\":1,\"Message\":\"服务器繁忙\"}");
        list.getChildAt(0).performClick();
        Activity again = EduApp.follow(races);
        App.waitForText(again, "加载失败，点击重试");
        // The failing reply is deleted before the retry so the tap can load the questions seeded
        // by seedRace.
        App.http("DELETE", EXERCISE + "/exercise/question/submitAnswers", null);
        App.click(again, "加载失败，点击重试");
        App.waitForText(again, "增值税的纳税人包括哪些？");
        destroy(again);
    }

    @Test
    public void aPracticeWhoseQuestionsFailToLoadAfterHandingInTellsOfItAndRetries() {
        EduApp.signIn("pam");
        seedPractice("901");
        // Overrides the empty list from seedPractice with a Code 1 error, which the explained
        // screen meets after the hand-in.
        App.http("PUT", EXERCISE + "/exercise/question/getQuestionList", "{\"Code\":1,\"Message\":\"服务器繁忙\"}");
        Activity home = App.start();
        waitForLastPractice(home);
        home.findViewById(R.id.rl_continue_refresh).performClick();
        Activity practice = EduApp.follow(home);
        App.waitForText(practice, "增值税的纳税人包括哪些？");
        choose(practice, "○ A. 单位和个人", 0);
        card(practice).findViewById(R.id.btn_answer_card_commit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity explained = EduApp.follow(practice);
        App.waitForText(explained, "加载失败，点击重试");
        // Restoring the success reply before the tap is what lets the retry show 答案：A.
        App.http("PUT", EXERCISE + "/exercise/question/getQuestionList", "{\"Code\":0,\"Data\":[]}");
        App.click(explained, "加载失败，点击重试");
        App.waitForText(explained, "答案：A");
        destroy(explained);
        destroy(practice);
    }

    /** The harness only marks a closed screen finishing; it is destroyed as on a device, so it no longer hears the next test's race. */
    private static void destroy(Activity answering) {
        // Pause, stop, then destroy, in the order a device calls them.
        Instrumentation device = ShadowInstrumentation.getInstrumentation();
        device.callActivityOnPause(answering);
        device.callActivityOnStop(answering);
        device.callActivityOnDestroy(answering);
    }

    @Test
    public void continuingAnUnfinishedMockPaperOpensThePapersWhereOneIsOpened() {
        EduApp.signIn("max");
        // LatestOprType 2 sends continue to the mock papers; SimulateId 4 is the first paper
        // listed.
        App.http("PUT", EXERCISE + "/exercise/refresh/process", "{\"Code\":0,\"Data\":{\"LatestOprType\":2,\"SimulateId\":4,\"SimulateStatus\":0,\"SimulateName\":\"2026年模拟卷一\"}}");
        // UserStatus gives paper 5 Status 2; that paper opens explained below, while paper 4, with
        // no status, opens for answering.
        App.http("PUT", EXERCISE + "/0/paper/list", "{\"Code\":0,\"Data\":{\"TotalCount\":2,\"Items\":[{\"Id\":4,\"Title\":\"2026年模拟卷一\",\"BankId\":3,"
                + "\"PaperPart\":[{\"Title\":\"单选题\",\"QuestionIds\":[901]}]},{\"Id\":5,\"Title\":\"2025年模拟卷\",\"BankId\":3,"
                + "\"PaperPart\":[{\"Title\":\"单选题\",\"QuestionIds\":[901]}]}],\"UserStatus\":[{\"PaperId\":5,\"Status\":2}]}}");
        seedQuestion("/exercise/question/getExerciseQuestion");
        Activity home = App.start();
        waitForLastPractice(home);
        home.findViewById(R.id.rl_continue_refresh).performClick();
        Activity papers = EduApp.follow(home);
        assertEquals(ContainerActivity.class, papers.getClass());
        ListView list = (ListView) papers.findViewById(R.id.lv_paper);
        App.waitFor("the papers", () -> list.getChildCount() > 0);
        assertEquals("2026年模拟卷一|2025年模拟卷|", App.texts(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity paper = EduApp.follow(papers);
        assertEquals(BrushExerciseActivity.class, paper.getClass());
        App.waitForText(paper, "增值税的纳税人包括哪些？");
        String texts = App.texts(paper.getWindow().getDecorView());
        assertTrue("opens for answering: " + texts, !texts.contains("答案："));
        // An answer typed into it and never handed in belongs to no other paper.
        choose(paper, "○ B. 仅个人", 1);
        App.waitFor("the answer kept", () -> ExerciseSessionManager.getUserAnswer(901, null) != null);

        destroy(paper);

        // A submitted paper opens explained, marking no answer typed into the other.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Activity submitted = EduApp.follow(papers);
        App.waitForText(submitted, "答案：A");
        texts = App.texts(submitted.getWindow().getDecorView());
        // Both options keep ○: the B chosen on paper 4 does not show on paper 5.
        assertTrue(texts, texts.contains("增值税的纳税人包括哪些？|○ A. 单位和个人|○ B. 仅个人|答案：A|"));
        destroy(submitted);

        // Opened again, answered and handed in from the answer card, the paper's answers reach the server and its pages are explained.
        App.http("PUT", EXERCISE + "/exercise/paper/calculateScores", "{\"Code\":0,\"Data\":[1]}");
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity answering = EduApp.follow(papers);
        App.waitForText(answering, "增值税的纳税人包括哪些？");
        choose(answering, "○ A. 单位和个人", 0);
        App.waitFor("A kept", () -> "A".equals(ExerciseSessionManager.getUserAnswer(901, null).getSubUserAnswers().get(0).getAnswer()));
        card(answering).findViewById(R.id.btn_answer_card_commit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitForText(answering, "答案：A");
        App.http("DELETE", EXERCISE + "/exercise/paper/calculateScores", null);
        String sent = App.http("GET", EXERCISE + "/exercise/paper/calculateScores", null);
        // The body must name paper 4, carry 901's answer A and be marked submitted.
        assertTrue(sent, sent.contains("\"paperId\":4") && sent.contains("{\"questionId\":901,\"answers\":[\"A\"]")
                && sent.contains("\"submitted\":true"));
        destroy(answering);
    }
}
