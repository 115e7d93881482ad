/*
 * Robolectric tests for the notes screen opened from the mine tab. Each test signs a user in,
 * seeds the note-search answer through App.http, opens the screen with openNotes, and then checks
 * the list text or the requests that went out. The tests cover the count header and note contents,
 * the retry panel after a failed load and how a pull removes it, and the chapter filter dialog.
 * Paging is tested with firstPageOfTwenty: it seeds 20 notes out of 45, and the last two tests
 * check that scrolling fetches pageIndex=1 exactly once.
 */
package com.hy.up91.android.edu.view.activity;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.hy.up91.android.edu.EduApp;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up591.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import static com.hy.up91.android.edu.EduApp.EXERCISE;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My notes, opened from the mine tab's note count. */
@RunWith(AppTestRunner.class)
public class MyNoteActivityTest {

    /**
     * Starts the app, switches to the mine tab, clicks the note-count row, and returns the
     * Activity that click starts. App.idle runs between the two clicks so the tab switch is done
     * before ll_note is looked up.
     */
    static Activity openNotes() {
        Activity home = App.start();
        home.findViewById(R.id.rb_home_mine).performClick();
        App.idle();
        home.findViewById(R.id.ll_note).performClick();
        return EduApp.follow(home);
    }

    @Test
    public void notesListShowsTheUsersNotes() {
        EduApp.signIn("gus");
        // TotalQuestionCount and TotalCount are both 2, which is what the header text asserted
        // below is built from; the two NoteList entries give the contents.
        App.http("PUT", EXERCISE + "/0/note/notesearch", "{\"Code\":0,\"Data\":{\"TotalCount\":2,\"TotalQuestionCount\":2,"
                + "\"questionIds\":[101,102],\"NoteList\":[{\"Id\":1,\"QuestionId\":101,\"Content\":\"增值税的计税方法\"},"
                + "{\"Id\":2,\"QuestionId\":102,\"Content\":\"借贷记账法\"}]}}");
        Activity notes = openNotes();
        assertEquals(MyNoteActivity.class, notes.getClass());
        // Waiting for the second note's text means the list is filled before all of its text is
        // read at once.
        App.waitForText(notes, "借贷记账法");
        String texts = App.texts(notes.findViewById(R.id.my_recycler_view));
        // The collected text is the assertion message, so a failure shows what the list did hold.
        assertTrue(texts, texts.contains("共2道题，2条笔记"));
        assertTrue(texts, texts.contains("增值税的计税方法"));
        assertTrue(texts, texts.contains("借贷记账法"));
    }

    @Test
    public void aFailedLoadShowsTheRetryPanelThatAPullWhichLoadsTakesAway() {
        EduApp.signIn("gus");
        // With the answer removed, the first load fails, and the test expects that to show
        // rl_load_fail.
        App.http("DELETE", EXERCISE + "/0/note/notesearch", null);
        Activity notes = openNotes();
        App.waitFor("the retry panel", () -> notes.findViewById(R.id.rl_load_fail).getVisibility() == View.VISIBLE);
        // The one-note answer is seeded only after the panel shows, so the first load still fails
        // and only the pull can succeed.
        App.http("PUT", EXERCISE + "/0/note/notesearch", "{\"Code\":0,\"Data\":{\"TotalCount\":1,\"TotalQuestionCount\":1,"
                + "\"questionIds\":[101],\"NoteList\":[{\"Id\":1,\"QuestionId\":101,\"Content\":\"增值税的计税方法\"}]}}");
        ((SwipeRefreshLayout.OnRefreshListener) notes).onRefresh(); // the list pulled down
        App.waitForText(notes, "增值税的计税方法");
        // Loading the pulled page's note must hide the retry panel again, not just fill the list.
        assertEquals(View.GONE, notes.findViewById(R.id.rl_load_fail).getVisibility());
    }

    @Test
    public void aChapterChosenInTheFilterReloadsThatChaptersNotes() {
        EduApp.signIn("gus");
        App.http("PUT", EXERCISE + "/0/note/notesearch", "{\"Code\":0,\"Data\":{\"TotalCount\":1,\"TotalQuestionCount\":1,"
                + "\"questionIds\":[101],\"NoteList\":[{\"Id\":1,\"QuestionId\":101,\"Content\":\"增值税的计税方法\"}]}}");
        // The chapter tree has one chapter, catalog 34, with section 56 under it; the filter's
        // first spinner lists chapters from this tree.
        App.http("PUT", EXERCISE + "/exercise/refresh/question", "{\"Code\":0,\"Data\":{\"AnswerSpreadData\":{\"CatalogId\":0,\"Children\":["
                + "{\"CatalogId\":34,\"Title\":\"第三章 税法\",\"Children\":[{\"CatalogId\":56,\"Title\":\"第一节 增值税\"}]}]}}}");
        FragmentActivity notes = (FragmentActivity) openNotes();
        App.waitForText(notes, "增值税的计税方法");
        notes.findViewById(R.id.btn_filter).performClick();
        // The dialog fragment is looked up by its tag, which is polled because fragment
        // transactions commit after the click.
        App.waitFor("the filter", () -> notes.getSupportFragmentManager().findFragmentByTag("filter_my_note_dialog_fragment") != null);
        DialogFragment filter = (DialogFragment) notes.getSupportFragmentManager().findFragmentByTag("filter_my_note_dialog_fragment");
        // Idling lets the dialog's views, including the spinner, be built before a selection is
        // made.
        App.idle();
        ((Spinner) filter.getDialog().findViewById(R.id.sp_first_catalog)).setSelection(1);
        filter.getDialog().findViewById(R.id.btn_filter_confirm).performClick();
        // Selection 1 yields catalog 34, the only seeded chapter, and both this request check and
        // the title check below depend on it.
        App.waitFor("the chapter's notes asked for", () -> App.requests().stream().anyMatch(r -> r.startsWith("GET " + EXERCISE + "/0/note/notesearch") && r.contains("catalogId=34")));
        assertEquals("第三章 税法", ((TextView) notes.findViewById(R.id.tv_first_node_catalog_name)).getText().toString());
    }

    /** Opens the notes of a user whose every page the server answers holds 20 notes, of 45 in all; the first is in. */
    static RecyclerView firstPageOfTwenty() {
        EduApp.signIn("gus");
        // Builds 20 notes with ids 1 to 20 and question ids 101 to 120; a comma goes before every
        // entry except the first.
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            page.append(i == 1 ? "" : ",").append("{\"Id\":").append(i).append(",\"QuestionId\":").append(100 + i)
                    .append(",\"Content\":\"笔记").append(i).append("\"}");
        }
        // TotalCount 45 against 20 notes per page tells the list more pages remain, and the same
        // 20-note answer serves every page.
        App.http("PUT", EXERCISE + "/0/note/notesearch", "{\"Code\":0,\"Data\":{\"TotalCount\":45,\"TotalQuestionCount\":45,"
                + "\"NoteList\":[" + page + "]}}");
        RecyclerView list = (RecyclerView) openNotes().findViewById(R.id.my_recycler_view);
        // The adapter counts more than the 20 notes, so an item count above 20 is the sign that
        // the first page has arrived.
        App.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 20);
        return list;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        RecyclerView list = firstPageOfTwenty();
        int firstPage = list.getAdapter().getItemCount();
        App.waitFor("the next page", () -> { // no scroll once the page is in, which would ask for the one after
            // Each poll runs 100 ms of the main looper first, so a page that has just arrived ends
            // the loop before any further scroll.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (list.getAdapter().getItemCount() > firstPage) {
                return true;
            }
            // A 10000 px scroll reaches past the end of the 20 rows, which should trigger the next
            // page.
            list.scrollBy(0, 10000);
            return false;
        });
        // The second page is the same seeded 20 notes, so the count grows by exactly 20.
        assertEquals(firstPage + 20, list.getAdapter().getItemCount());
        assertTrue(App.requests().stream().anyMatch(r -> r.startsWith("GET " + EXERCISE + "/0/note/notesearch") && r.contains("pageIndex=1")));
    }

    @Test
    public void manyScrollEventsAtOnceAskForTheNextPageOnce() {
        RecyclerView list = firstPageOfTwenty();
        int firstPage = list.getAdapter().getItemCount();
        for (int i = 0; i < 500; i++) { // a fling's scroll events, all before the spinner shows
            list.scrollBy(0, 20);
        }
        App.waitFor("the next page", () -> list.getAdapter().getItemCount() > firstPage);
        // Another 500 ms gives any duplicate request time to arrive and grow the list, which the
        // two checks below would catch.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(firstPage + 20, list.getAdapter().getItemCount());
        // Exactly one note-search GET with pageIndex=1 proves the burst of scroll events asked
        // only once.
        assertEquals(1, App.requests().stream().filter(r -> r.startsWith("GET " + EXERCISE + "/0/note/notesearch") && r.contains("pageIndex=1")).count());
    }
}
