/*
 * Robolectric tests for the home screen's tabs. Each test signs a user in, seeds server answers
 * for progress, enrolments, live schedules, recommendations, counts or profile via App.http,
 * starts the app, and checks shown text or the Activity that a click starts. Other tests drive
 * reloads through EventBus2 events and a direct onRefresh, and write an exercise_config preference
 * to choose which modules show. The last test checks that AppConfig.init copies a component's
 * source_name and label into AssistSession.
 */
package com.hy.up91.android.edu.view.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hy.up91.android.edu.EduApp;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up591.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.hy.up91.android.edu.EduApp.EXERCISE;
import static com.hy.up91.android.edu.EduApp.LESSON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home tabs of HomeActivty, the launcher page's screen. */
@RunWith(AppTestRunner.class)
public class HomeTabsTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h640dp") // a phone on which the recommended list begins on the first screen
    public void homeShowsLastPracticeMyCoursesLiveAndRecommended() {
        EduApp.signIn("alice");
        // LatestOprType 0 with a ChapterName makes the last practice show that chapter.
        App.http("PUT", EXERCISE + "/exercise/refresh/process", "{\"Code\":0,\"Data\":{\"LatestOprType\":0,\"ChapterName\":\"第三章 税法\"}}");
        App.http("PUT", LESSON + "/enrolments", "{\"count\":1,\"items\":[{\"course_id\":11,\"course_title\":\"会计基础精讲\"}]}");
        App.http("PUT", LESSON + "/specials/livecourseschedules", "[{\"live_id\":5,\"course_id\":12,\"title\":\"今晚直播：财经法规\",\"current_info\":\"明天 20:00\"}]");
        App.http("PUT", LESSON + "/specials/7/recommended", "[{\"id\":13,\"title\":\"初级会计实务\",\"teachers\":[]},{\"id\":14,\"title\":\"经济法基础\",\"teachers\":[]}]");
        // Each waitForText below checks a different home section: last practice, my courses, live,
        // and two recommended rows.
        Activity home = App.start();
        App.waitForText(home, "第三章 税法");
        App.waitForText(home, "会计基础精讲");
        App.waitForText(home, "今晚直播：财经法规");
        App.waitForText(home, "初级会计实务");
        App.waitForText(home, "经济法基础"); // the list in the scrolled page lays out every row, not only those the screen's height holds
    }

    @Test
    public void aMockPaperWithNoStatusYetIsTheLastPracticeAndContinuesToThePapers() {
        EduApp.signIn("olga");
        // LatestOprType 2 with a SimulateId and a name, and no status field, is shown by its name;
        // continuing from it opens the paper list.
        App.http("PUT", EXERCISE + "/exercise/refresh/process", "{\"Code\":0,\"Data\":{\"LatestOprType\":2,\"SimulateId\":4,\"SimulateName\":\"2026年模拟卷一\"}}");
        Activity home = App.start();
        App.waitForText(home, "2026年模拟卷一");
        home.findViewById(R.id.rl_continue_refresh).performClick();
        assertNotNull(EduApp.follow(home).findViewById(R.id.lv_paper));
    }

    @Test
    public void homeEntriesEnterTheirModules() {
        EduApp.signIn("eve");
        Activity home = App.start();
        // The bank entry's target is checked by its rb_home_more tab being selected, not by the
        // class of the started Activity.
        home.findViewById(R.id.mev_bank).performClick();
        Activity bank = App.follow(home);
        assertTrue(((android.widget.RadioButton) bank.findViewById(R.id.rb_home_more)).isChecked());
        home.findViewById(R.id.mev_lesson).performClick();
        assertEquals(com.nd.android.lesson.course.classroom.LessonListActivity.class, App.follow(home).getClass());
        home.findViewById(R.id.mev_race).performClick();
        assertNotNull(App.follow(home).findViewById(R.id.rv_competition));
        home.findViewById(R.id.mev_paper).performClick();
        assertNotNull(App.follow(home).findViewById(R.id.lv_paper));
        home.findViewById(R.id.mev_book).performClick();
        // The book entry starts nothing and only shows a toast.
        assertEquals("即将推出，敬请期待！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTwoModulesTheTwoLargeEntriesEnterThem() {
        EduApp.signIn("ivy");
        // the lesson and race modules only, for the course on screen
        com.nd.hy.android.hermes.assist.util.SpUtil.putString("exercise_config", "{\"" + com.hy.up91.android.edu.base.config.AppConfig.packageIdText
                + "\":{\"" + com.nd.hy.android.hermes.assist.AssistModule.INSTANCE.getUserState().getCurrentCourseId() + "\":[0,1,1,0,0,0]}}");
        // The preference is written before App.start, so the home screen builds its two large
        // entries, mesv_left and mesv_right, from it.
        Activity home = App.start();
        home.findViewById(R.id.mesv_left).performClick();
        assertEquals(com.nd.android.lesson.course.classroom.LessonListActivity.class, App.follow(home).getClass());
        home.findViewById(R.id.mesv_right).performClick();
        assertNotNull(App.follow(home).findViewById(R.id.rv_competition));
    }

    @Test
    public void questionBankTabShowsTypesWithCounts() {
        EduApp.signIn("carol");
        App.http("PUT", EXERCISE + "/edu/question/count", "{\"Code\":0,\"Data\":{\"errorQuestionCount\":12,\"collectQuestionCount\":5,\"noteQuestionCount\":3}}");
        Activity home = App.start();
        home.findViewById(R.id.rb_home_more).performClick();
        // Waits on the error-book count, then reads the whole list once for the other two counts.
        App.waitFor("the counts", () -> App.texts(home.findViewById(R.id.my_recycler_view)).contains("错题本|12题"));
        String texts = App.texts(home.findViewById(R.id.my_recycler_view));
        assertTrue(texts, texts.contains("我的收藏|5题"));
        assertTrue(texts, texts.contains("我的笔记|3题"));
        // App.click finds each row by its visible title; each click must start that row's
        // Activity.
        App.click(home, "错题本");
        assertEquals(com.hy.up91.android.edu.view.activity.MyErrowQuestionActivity.class, App.follow(home).getClass());
        App.click(home, "我的收藏");
        assertEquals(com.hy.up91.android.edu.view.activity.MyCollectionActivity.class, App.follow(home).getClass());
        App.click(home, "我的笔记");
        assertEquals(com.hy.up91.android.edu.view.activity.MyNoteActivity.class, App.follow(home).getClass());
    }

    @Test
    public void mineTabShowsProfileCountsAndMenu() {
        EduApp.signIn("dave");
        App.http("PUT", EXERCISE + "/user/getinformation", "{\"Code\":0,\"Data\":{\"user_name\":\"dave\",\"nick_name\":\"大卫\"}}");
        // SmartErrorCount 8, MarkCount 4 and NoteCount 2 feed the wrong, collection and note
        // counts asserted below.
        App.http("PUT", EXERCISE + "/exercise/refresh/question", "{\"Code\":0,\"Data\":{\"AnswerSpreadData\":{\"SmartErrorCount\":8,\"MarkCount\":4,\"NoteCount\":2}}}");
        Activity home = App.start();
        home.findViewById(R.id.rb_home_mine).performClick();
        App.waitForText(home, "大卫");
        // contentEquals compares the TextView's CharSequence directly, so the poll needs no
        // toString.
        App.waitFor("the counts", () -> "8".contentEquals(((TextView) home.findViewById(R.id.tv_wrong_count)).getText()));
        assertEquals("大卫", ((TextView) home.findViewById(R.id.tv_left_drawer_name)).getText().toString());
        assertEquals("4", ((TextView) home.findViewById(R.id.tv_collection_count)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_note_count)).getText().toString());
        // each row's screen shows its title in its header, whose back leaves it
        int[] rows = {R.id.rl_my_info, R.id.ll_wrong_question, R.id.ll_collection};
        String[] titles = {"个人信息", "错题本", "我的收藏"};
        // rows[i] is paired with titles[i], so the two arrays must stay the same length and order.
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            Activity screen = App.follow(home);
            assertEquals(titles[i], ((TextView) screen.findViewById(R.id.tv_header_title)).getText().toString());
            // The header's ib_left must finish the screen it belongs to.
            screen.findViewById(R.id.ib_left).performClick();
            assertTrue(titles[i], screen.isFinishing());
        }
        home.findViewById(R.id.tv_setting).performClick();
        // The settings row is followed with EduApp.follow and must open SettingsActivity.
        assertTrue(EduApp.follow(home) instanceof com.nd.setting.ui.activity.SettingsActivity);
        // The express row must start an Activity whose url extra is the fixed address asserted
        // here.
        home.findViewById(R.id.tv_express).performClick();
        assertEquals("http://www.edu-app.example", org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aLastPracticeTheServerNowRefusesGoesBackToStartPractice() {
        EduApp.signIn("ned");
        // The first answer makes the last practice show, so the later switch away from it can be
        // observed.
        App.http("PUT", EXERCISE + "/exercise/refresh/process", "{\"Code\":0,\"Data\":{\"LatestOprType\":0,\"ChapterName\":\"第三章 税法\"}}");
        Activity home = App.start();
        App.waitForText(home, "第三章 税法");
        // Code 1 with a message counts as a refusal even though Data still carries a chapter; home
        // must then hide rl_continue_refresh and show rl_begin_refresh.
        App.http("PUT", EXERCISE + "/exercise/refresh/process", "{\"Code\":1,\"Message\":\"没有刷题记录\",\"Data\":{\"LatestOprType\":0,\"ChapterName\":\"第三章 税法\"}}");
        // The event makes home ask for the progress again and receive the refusal.
        EventBus2.post("UPDATE_REFRESH_PROCESS");
        App.waitFor("the last practice gone", () -> home.findViewById(R.id.rl_continue_refresh).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_begin_refresh).getVisibility());
    }

    @Test
    public void aCourseChangeReloadsTheHomePage() {
        EduApp.signIn("olga");
        App.http("PUT", EXERCISE + "/exercise/refresh/process", "{\"Code\":0,\"Data\":{\"LatestOprType\":0,\"ChapterName\":\"第三章 税法\"}}");
        Activity home = App.start();
        App.waitForText(home, "第三章 税法");
        App.http("PUT", EXERCISE + "/exercise/refresh/process", "{\"Code\":0,\"Data\":{\"LatestOprType\":0,\"ChapterName\":\"第一章 总论\"}}");
        // An empty Course on eCourseChanged is enough to reload, and the newly seeded chapter name
        // must appear.
        EventBus2.post("eCourseChanged", new com.hy.up91.android.edu.service.model.Course());
        App.waitForText(home, "第一章 总论");
    }

    @Test
    public void aPullToRefreshOfflineEndsItsSpinner() {
        EduApp.signIn("uma");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline for the refresh below.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Activity home = App.start();
        android.support.v4.widget.SwipeRefreshLayout pull = home.findViewById(R.id.srl_main);
        pull.setRefreshing(true); // as the gesture does, before it calls the listener
        ((MainFragment) ((com.hy.up91.android.edu.view.activity.HomeActivty) home).getSupportFragmentManager().findFragmentByTag("main")).onRefresh();
        // 100 ms of the main looper is the time allowed for the offline refresh to clear the
        // spinner.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void theComponentsSourceNameAndLabelReachTheSession() {
        // The component is fetched by its id, given both properties, and passed to AppConfig.init,
        // which must copy them into AssistSession.
        com.nd.smartcan.appfactory.component.ComponentBase exam = com.nd.smartcan.appfactory.AppFactory.instance().getComponent("com.nd.sdp.ele.bk101");
        exam.getComponentConfigBean().setProperty("source_name", "会计从业");
        exam.getComponentConfigBean().setProperty("label", "初级");
        com.hy.up91.android.edu.base.config.AppConfig.init(exam);
        assertEquals("会计从业", com.nd.hy.android.hermes.assist.AssistSession.getInstance().getSourceName());
        assertEquals("初级", com.nd.hy.android.hermes.assist.AssistSession.getInstance().getLabel());
    }
}
