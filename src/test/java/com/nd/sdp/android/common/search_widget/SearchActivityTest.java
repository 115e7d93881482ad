/*
 * Registers PeopleSource under the source code people and a portal named contacts that lists it,
 * then starts the search screen for that portal. The keyword EditText and the result RecyclerView
 * are found by walking the window's view tree. Typing starts a search, and shown() binds every
 * adapter position into a fresh holder to read all the result texts. The second test holds
 * main-thread io work on a TestScheduler so the keyword can be cleared while its search is still
 * pending. It then releases the search and expects no results and a hidden progress bar.
 */
package com.nd.sdp.android.common.search_widget;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The aggregate search screen: the test registers a stand-in local source of people names
 * and opens the screen with SearchManager's starter, then types as the user does.
 */
@RunWith(AppTestRunner.class)
public class SearchActivityTest {

    /** Stand-in for a local IM source: names containing the keyword. */
    public static class PeopleSource implements ISearchProvider<String> {
        /**
         * The keyword 王 matches the first and third names but not 李雷, which the first test
         * asserts.
         */
        static final List<String> PEOPLE = Arrays.asList("王小明", "李雷", "王芳");

        @Override
        public int getItemViewType(String object) {
            return 0;
        }

        @Override
        public String getSearchSourceCode() {
            // This is the same code open() registers the class under and the portal lists.
            return "people";
        }

        @Override
        public SearchMode getSearchMode() {
            return SearchMode.LOCAL;
        }

        @Override
        public int getSectionHeaderStringResId() {
            return R.string.search_widget_search;
        }

        @Override
        public View getSearchNoneView(ViewGroup parent, String searchKey) {
            return null;
        }

        @Override
        public int getSectionFooterStringResId() {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare TextView, which onBindViewHolder fills with the name.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, String object) {
            ((TextView) holder.itemView).setText(object);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
        }

        @Override
        public Observable<List<String>> getSearchObservable(ISearchCondition condition) {
            List<String> found = new ArrayList<>();
            for (String p : PEOPLE) {
                // Plain substring match: an empty keyword would match every name, since
                // contains("") is true.
                if (p.contains(condition.getKeyword())) {
                    found.add(p);
                }
            }
            // Emits the whole list once and completes at once; threading is left to the schedulers
            // of whoever subscribes.
            return Observable.just(found);
        }

        @Override
        public void onDestroy() {
        }
    }

    private static String shown(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created and bound by hand for each position, so every item is
            // counted even if RecyclerView has not laid it out.
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            sb.append(App.texts(h.itemView));
        }
        return sb.toString();
    }

    private static RecyclerView list(View v) {
        // The search is depth-first in child order and returns the first RecyclerView, or null if
        // there is none.
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static EditText keywordBox(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = keywordBox(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private static Activity open() {
        Activity home = App.start();
        SearchManager.INSTANCE.registerProvider("people", PeopleSource.class);
        SearchManager.INSTANCE.registerPortal("contacts", Arrays.asList("people"));
        SearchManager.INSTANCE.startSearchActivity(home, "contacts");
        Activity a = App.follow(home);
        // startSearchActivity for the contacts portal must have started a SearchActivity.
        assertTrue(a instanceof SearchActivity);
        return a;
    }

    @Test
    public void typingSearchesTheLocalSources() throws Exception {
        Activity a = open();

        keywordBox(a.getWindow().getDecorView()).setText("王");
        RecyclerView results = list(a.getWindow().getDecorView());
        // Results arrive asynchronously, so the test waits for a non-empty adapter before reading
        // it.
        App.waitFor("the results", () -> results.getAdapter().getItemCount() != 0);
        String shown = shown(results);
        assertTrue(shown, shown.contains("王小明") && shown.contains("王芳") && !shown.contains("李雷"));
    }

    @Test
    public void keywordClearedWhileItsSearchRunsShowsNoResults() throws Exception {
        View root = open().getWindow().getDecorView();
        TestScheduler held = new TestScheduler(); // the keyword's search (started on the main thread) waits until let go
        // Only io work scheduled from the main thread is diverted to held; io scheduled from other
        // threads runs on its usual scheduler.
        RxJavaHooks.setOnIOScheduler(io -> Looper.getMainLooper().isCurrentThread() ? held : io);
        try {
            keywordBox(root).setText("王");
            // A visible progress bar shows the search for 王 has started and is parked on held.
            App.waitFor("the search started", () -> App.first(root, ProgressBar.class).getVisibility() == View.VISIBLE);
            keywordBox(root).setText("");
            App.idle();
            // The held search is released only after the keyword is cleared, so its result arrives
            // late and must not be shown.
            held.triggerActions();
        } finally {
            // The hook is reset in finally, so later tests get the normal io scheduler even if a
            // wait fails.
            RxJavaHooks.setOnIOScheduler(null);
        }
        App.idle();
        assertEquals(0, list(root).getAdapter().getItemCount());
        assertEquals(View.GONE, App.first(root, ProgressBar.class).getVisibility());
    }
}
