package com.nd.component;

import android.app.Activity;
import android.widget.ListView;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.util.MainComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start-up performance screens: the recorded starts, one start's sections, a section's details, and the upload of
 * the records to the report service. The records are the program's own: the timings of this start, written to the
 * data collection table when the tab home has shown.
 */
@RunWith(AppTestRunner.class)
public class PerformanceTest {

    private static final String BENCHMARK = "cmp://com.nd.smartcan.appfactory.demo.main_component/benchmark";

    @Test
    public void benchmarkListsThisStartAndShowsItsSectionsAndDetails() {
        Activity home = MainContainerTest.signedInHome();
        AppFactory.instance().goPage(home, BENCHMARK);
        Activity list = App.follow(home);
        assertEquals(ShowPerformListActivity.class, list.getClass());
        ListView records = (ListView) list.findViewById(R.id.myListView);
        App.waitFor("the records loaded on the app's executor", () -> records.getCount() > 0);
        assertEquals(1, records.getCount());

        records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
        Activity sections = App.follow(list);
        assertEquals(ShowPerformActivity.class, sections.getClass());
        ListView rows = (ListView) sections.findViewById(R.id.myListView);
        int page = -1;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            String row = String.valueOf(rows.getAdapter().getItem(i));
            shown.append(row).append('|');
            page = page < 0 && i > 0 && String.valueOf(rows.getAdapter().getItem(i - 1)).startsWith("组件耗时") ? i : page;
        }
        assertTrue(shown.toString(), page > 0);

        rows.performItemClick(rows.getAdapter().getView(page, null, rows), page, page);
        Activity detail = App.follow(sections);
        assertEquals(ShowPerformDetailActivity.class, detail.getClass());
        String line = String.valueOf(((ShowPerformDetailActivity) detail).getListAdapter().getItem(0));
        assertTrue(line, line.contains("startTabView"));
    }

    @Test
    public void uploadSendsTheRecordsToTheReportService() throws Exception {
        Activity home = MainContainerTest.signedInHome();
        // A start of one second, recorded as the app records its own: the upload skips a start over 20 s, and this
        // one's cost does not hang on how fast the app started.
        long t0 = System.currentTimeMillis() - 1000;
        MainComponentUtils.setSavedTimestamp(t0);
        DataCollection.stopMethodTracing(home, "appFactoryPerformance", "app_life_timeend_provider", "10");
        DataCollection.stopMethodTracing(home, "appFactoryPerformance", "startApp",
                ProtocolUtils.getPerInfo("startApp", "startApp", false, "" + t0));
        DataCollection.stopAllMethodTracing();
        AppFactory.instance().goPage(home, BENCHMARK);
        Activity list = App.follow(home);
        list.findViewById(R.id.uploadToServer).performClick();
        App.waitFor("the records on the report service", () -> get("/svc35/v0.1/report/cost") != null);
        String sent = get("/svc35/v0.1/report/cost");
        assertTrue(String.valueOf(sent), sent != null && sent.contains("\"time\":" + t0 + ","));
    }

    /** A document of the stand-in server the app was started with (the property appfactory.server), null when absent. */
    private static String get(String path) {
        try {
            return read(path);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("appfactory.server") + path).openConnection();
        if (c.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
