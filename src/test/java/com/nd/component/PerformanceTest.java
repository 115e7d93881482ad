package com.nd.component;

import android.app.Activity;
import android.widget.ListView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;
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
 * the records to the report service. The records of one start are seeded in the data collection table as the data
 * collection SDK stores them (the app's own DataCollection keeps them in memory only).
 */
@RunWith(AppTestRunner.class)
public class PerformanceTest {

    private static final String BENCHMARK = "cmp://com.nd.smartcan.appfactory.demo.main_component/benchmark";

    private static long seedOneStart() {
        long t0 = System.currentTimeMillis() - 2000;
        String ua = "appfactory_per@@" + t0;
        EventBeanOrmDao dao = new EventBeanOrmDao();
        dao.insert(event(ua, "app_life_timeend_provider", "120"));
        dao.insert(event(ua, "app_life_time_main_container_activity", "55"));
        dao.insert(event(ua, "startTabView", ProtocolUtils.getPerInfo("startTabView", MainSelfTabActivity.class.getName(), false, "" + (t0 + 300))));
        dao.insert(event(ua, "startApp", ProtocolUtils.getPerInfo("startApp", "startApp", false, "" + t0)));
        return t0;
    }

    private static EventBean event(String ua, String name, String info) {
        EventBean e = new EventBean();
        e.setUa(ua);
        e.setTraceName("appFactoryPerformance");
        e.setEventName(name);
        e.setExtendInfo(info);
        e.setCurrentTimeMillis(System.currentTimeMillis());
        return e;
    }

    @Test
    public void benchmarkListsTheRecordedStartAndShowsItsSectionsAndDetails() throws InterruptedException {
        seedOneStart();
        Activity home = App.start();
        AppFactory.instance().goPage(home, BENCHMARK);
        Activity list = App.follow(home);
        assertEquals(ShowPerformListActivity.class, list.getClass());
        ListView records = (ListView) list.findViewById(R.id.myListView);
        for (int i = 0; i < 250 && records.getCount() == 0; i++) { // the records load on the app's executor
            Thread.sleep(20);
            App.idle();
        }
        assertEquals(1, records.getCount());

        records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
        Activity sections = App.follow(list);
        assertEquals(ShowPerformActivity.class, sections.getClass());
        ListView rows = (ListView) sections.findViewById(R.id.myListView);
        int provider = -1;
        int page = -1;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            String row = String.valueOf(rows.getAdapter().getItem(i));
            shown.append(row).append('|');
            provider = row.contains("provider初始化时间") ? i : provider;
            page = row.contains(MainSelfTabActivity.class.getName()) ? i : page;
        }
        assertTrue(shown.toString(), provider > 0 && String.valueOf(rows.getAdapter().getItem(provider)).contains("120ms"));
        assertTrue(shown.toString(), shown.toString().contains("组件耗时|" + MainSelfTabActivity.class.getName()));

        rows.performItemClick(rows.getAdapter().getView(page, null, rows), page, page);
        Activity detail = App.follow(sections);
        assertEquals(ShowPerformDetailActivity.class, detail.getClass());
        String line = String.valueOf(((ShowPerformDetailActivity) detail).getListAdapter().getItem(0));
        assertTrue(line, line.contains("startTabView"));
    }

    @Test
    public void uploadSendsTheRecordsToTheReportService() throws Exception {
        long t0 = seedOneStart();
        Activity home = App.start();
        AppFactory.instance().goPage(home, BENCHMARK);
        Activity list = App.follow(home);
        list.findViewById(R.id.uploadToServer).performClick();
        String sent = null;
        for (int i = 0; i < 200 && sent == null; i++) {
            Thread.sleep(20);
            App.idle();
            sent = get("/svc35/v0.1/report/cost");
        }
        assertTrue(String.valueOf(sent), sent != null && sent.contains("\"time\":" + t0 + ","));
    }

    /** A document of the stand-in server the app was started with (the property appfactory.server), null when absent. */
    private static String get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("appfactory.server") + path).openConnection();
        if (c.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
