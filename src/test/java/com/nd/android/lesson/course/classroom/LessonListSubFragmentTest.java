/*
 * Follows the home tab's show-all link into LessonListActivity, with HTTP replies seeded by PUT,
 * and checks three behaviours of LessonListSubFragment. Choosing the live option in the filter
 * dialog sends a new page-1 course request with live_type=1. Loading the next page while a
 * pull-to-refresh is pending does not add the same courses twice. Replies that arrive after the
 * fragment is removed raise no NullPointerException. The last test swaps RxAndroid's main-thread
 * scheduler for one that queues runnables in a list, so it can hold the replies, remove the
 * fragment first and only then run them.
 */
package com.nd.android.lesson.course.classroom;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.lesson.R;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;
import rx.schedulers.Schedulers;

import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.API;
import static com.nd.up91.p148.App.http;
import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Course list: "show all" on the home tab lists the courses of each course type; the filter reloads them live-only. */
@RunWith(AppTestRunner.class)
public class LessonListSubFragmentTest {

    @Test
    public void showAllListsCoursesAndTheFilterReloadsThem() throws Exception {
        // Package 7 chosen at sign-in selects the /specials/7 paths seeded below.
        signIn("carol", 7);
        http("PUT", API + "/specials/7/recommended", "[{\"id\":41,\"title\":\"申论冲刺\",\"teachers\":[]}]");
        http("PUT", API + "/specials/7/courseapptypes", "[{\"id\":1,\"title\":\"精品课\"}]");
        // count 1 with one item, so the same course appears as recommended on home and in the
        // list.
        http("PUT", API + "/specials/7/courses", "{\"count\":1,\"items\":[{\"id\":41,\"title\":\"申论冲刺\",\"teachers\":[],\"remain_place\":500}]}");
        Activity home = App.start();
        App.waitForText(home, "申论冲刺");
        // The link is in the app module's layout, hence that module's R rather than the lesson
        // module's.
        home.findViewById(com.up591.android.R.id.tv_show_all_course).performClick();
        Activity list = App.follow(home);
        // Both the course type title and the course title must be on screen before the list is
        // inspected.
        App.waitFor("the courses of each type", () -> App.texts(list.getWindow().getDecorView()).contains("精品课")
                && App.texts(list.getWindow().getDecorView()).contains("申论冲刺"));

        assertEquals(LessonListActivity.class, list.getClass());
        String texts = App.texts(list.getWindow().getDecorView());
        assertTrue(texts, texts.contains("精品课") && texts.contains("申论冲刺"));

        // The filter is a dialog fragment found by tag, so the wait checks both that it is added
        // and that its view exists.
        list.findViewById(R.id.tv_exam_type).performClick();
        App.waitFor("the filter", () -> ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("SelectCourseDialogFragment") != null
                && ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("SelectCourseDialogFragment").getView() != null);
        SelectCourseDialogFragment filter = (SelectCourseDialogFragment) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("SelectCourseDialogFragment");
        ((com.nd.hy.android.hermes.assist.view.widget.WheelView) filter.getView().findViewById(R.id.wv_live)).setCurrentItem(1);
        // The expected query below asks for page 1, size 20, app_type -1, an empty exam_type and
        // live_type 1, the value picked with wheel index 1.
        filter.getView().findViewById(R.id.tv_confirm).performClick();
        String reload = "/specials/7/courses?page_no=1&page_size=20&app_type=-1&exam_type=&live_type=1";
        // Polls the log of received requests until the reload query appears.
        App.waitFor("the courses asked again", () -> App.requests().toString().contains(reload));

    }

    @Test
    public void scrollingDownWhileAPullToRefreshIsInFlightAddsNoCourseTwice() {
        signIn("dave", 8);
        http("PUT", API + "/specials/8/recommended", "[{\"id\":1,\"title\":\"课1\",\"teachers\":[]}]");
        StringBuilder twenty = new StringBuilder();
        // Builds items with ids 1 to 20, putting a comma before every item but the first.
        for (int i = 1; i <= 20; i++) {
            twenty.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"课").append(i).append("\",\"teachers\":[]}");
        }
        // count 25 against 20 items tells the list that a second page exists; page 2 answers only
        // id 21, so a single correct load ends at 21 items.
        App.putForQuery(API + "/specials/8/courses?page_no=1", "{\"count\":25,\"items\":[" + twenty + "]}");
        App.putForQuery(API + "/specials/8/courses?page_no=2", "{\"count\":25,\"items\":[{\"id\":21,\"title\":\"课21\",\"teachers\":[]}]}");
        Activity home = App.start();
        App.waitForText(home, "课1");
        home.findViewById(com.up591.android.R.id.tv_show_all_course).performClick();
        Activity list = App.follow(home);
        App.waitFor("the first page", () -> list.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 20);
        RecyclerView courses = list.findViewById(R.id.recyclerView);

        SwipeRefreshLayout refresh = list.findViewById(R.id.srl);
        refresh.setRefreshing(true); // the pull, then its listener, with the reply still to come
        ((LessonListSubFragment) ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(0)).onRefresh();
        NestedScrollView scroll = list.findViewById(R.id.scrollView);
        // Scrolls to the bottom while the refresh is still pending, which is when a page-2 load
        // could overlap it.
        scroll.scrollTo(0, 100000);
        App.waitFor("the refresh's reply", () -> !refresh.isRefreshing());

        // Still 20: the refresh replaced page 1 instead of appending to it.
        assertEquals(20, courses.getAdapter().getItemCount());
        // Scrolling up and down again asks for the next page once no refresh is pending, so 20 + 1
        // = 21.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        App.waitFor("the next page", () -> courses.getAdapter().getItemCount() == 21);
    }

    /** The list closed while its banner was asked: the banner's reply, which would size it to a missing activity, reaches it no more. */
    @Test
    public void aBannerReplyAfterTheListClosedReachesItNoMore() {
        signIn("erin", 9);
        http("PUT", API + "/specials/9/recommended", "[{\"id\":1,\"title\":\"课1\",\"teachers\":[]}]");
        http("PUT", "/svc07/carouselad/search", "{\"Code\":0,\"Data\":{\"items\":[{\"title\":\"暑期班\",\"pic_url\":\"http://img.example/a.png\"}]}}");
        Activity home = App.start();
        App.waitForText(home, "课1");
        home.findViewById(com.up591.android.R.id.tv_show_all_course).performClick();
        FragmentManager fragments = ((FragmentActivity) App.follow(home)).getSupportFragmentManager();
        LessonListSubFragment all = (LessonListSubFragment) fragments.getFragments().get(0);
        // The banner being visible shows that its first reply has already been handled.
        App.waitFor("the banner", () -> all.getView().findViewById(R.id.ad).getVisibility() == View.VISIBLE);
        // A concurrent list, because the handler may be called from Rx worker threads.
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        // RxJava's plugin registry accepts one error handler only, so it is reset before
        // registering.
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                errors.add(e);
            }
        });
        List<Runnable> replies = new CopyOnWriteArrayList<>(); // the main thread's share of the replies, held here
        RxAndroidPlugins.getInstance().reset();
        // From here on, each hop to the main thread becomes a runnable appended to replies instead
        // of being run.
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.from(replies::add);
            }
        });
        // AndroidSchedulers caches its main-thread scheduler; resetting it makes the hook above
        // take effect.
        AndroidSchedulers.reset();
        all.onRefresh(); // the courses and the banner asked again
        // The hook is undone right after onRefresh built its chains; those chains keep the queuing
        // scheduler, while later code uses the real main thread again.
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
        // Two queued runnables, one for the courses and one for the banner asked in onRefresh.
        App.waitFor("both replies", () -> replies.size() == 2);
        fragments.beginTransaction().remove(all).commitNow(); // the list closes first
        // The held replies run only now, against a fragment that has already been removed.
        replies.forEach(Runnable::run);
        // Only NullPointerExceptions fail the test; other errors the handler got are printed in
        // the message but allowed.
        assertEquals(errors.toString(), 0, errors.stream().filter(e -> e instanceof NullPointerException).count());
    }
}
