/*
 * Shows one startup performance record as a list of rows. onCreate reads a record name from the
 * intent extra. loadRecord then turns the events stored under that name into a PerfRecord through
 * AppStartReporter. fillItems flattens the record's section and pages into PerfItem rows in the
 * items field, and the ArrayAdapter shows each row through its toString. Tapping a row that has
 * PerfDetail children sends their text to ShowPerformDetailActivity. Items of type
 * "Android_provider" get one zero-cost detail for each content provider that queryProviders finds
 * for the current process.
 */
package com.nd.component;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.component.performance.AppStartReporter;
import com.nd.component.performance.PerfRecord;
import com.nd.component.performance.PerfRecord.Item;
import com.nd.component.performance.PerfRecord.Page;
import com.nd.component.performance.PerfRecord.RecordSection;
import com.nd.component.util.PerfHelper;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShowPerformActivity extends CommonBaseCompatActivity {

    /**
     * One text block under a row, built by toString from name, detail and cost joined with CRLF
     * breaks. For example, name "init", detail "db" and costMs 12 give "init\r\ndb\r\n12ms  ",
     * while a negative costMs leaves the cost line off.
     */
    class PerfDetail {

        private String detail;
        private String name;
        private long costMs;

        PerfDetail() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toString() {
            String text = name;
            if (detail != null && detail.length () != 0) {
                // When name is empty, the detail text stands alone instead of following a leading
                // line break.
                if (text == null || text.length () == 0) {
                    text = detail;
                } else {
                    text += "\r\n" + detail;
                }
            }
            if (costMs < 0) {
                return text;
            }
            text += "\r\n" + costMs + "ms  ";
            return text;
        }
    }

    /**
     * A list row with a title, its own cost and optional children whose costs are added into the
     * time it shows.
     */
    class PerfItem {

        private String title;
        private long selfCost = 0;
        private List<PerfDetail> details;

        public PerfItem() {
            details = new ArrayList<PerfDetail>();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The total is selfCost plus every detail's costMs. A page row keeps selfCost 0, so
         * details of 30 ms and 45 ms show 75ms. Provider details add 0, so a provider row shows
         * only the item's own cost.
         */
        private long totalCost() {
            long cost = selfCost;
            if (details != null && !details.isEmpty()) {
                for (PerfDetail detail : details) {
                    cost += detail.costMs;
                }
            }
            return cost;
        }

        @Override
        public String toString() {
            String header = title;
            long cost = totalCost();
            // The components row sets selfCost to -1 and has no details, so it shows as a bare
            // title without a time line.
            if (cost < 0) {
                return header;
            }
            return header + "\r\n" + cost + "ms  ";
        }
    }

    /**
     * Rows in display order. They are filled once in onCreate and are read by position from both
     * the adapter and the click handler.
     */
    private List<PerfItem> items = new ArrayList<PerfItem>();

    public ShowPerformActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincomponent_showperform_activity);
        // 设置状态栏颜色
        StatusBarUtils.setDefaultWindowStatusBarColor(this);

        // The extra holds the record name picked in ShowPerformListActivity, and loadRecord also
        // parses a number out of it.
        PerfRecord record = loadRecord(getIntent().getStringExtra("appfactory_per@@"));

        fillItems(items, record);

        ListView myListView = (ListView) findViewById(R.id.myListView);
        // ArrayAdapter writes each PerfItem's toString into text1 of the item layout.
        myListView.setAdapter(new ArrayAdapter<PerfItem>(this, R.layout.maincomponent_showperform_item, android.R.id.text1, items));
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position >= items.size()) {
                    return;
                }
                PerfItem item = items.get(position);
                // Rows without details, such as the section header or items that are not
                // providers, open nothing when tapped.
                if (item.details == null || item.details.isEmpty()) {
                    return;
                }
                ArrayList<String> lines = new ArrayList<String>();
                for (PerfDetail detail : item.details) {
                    lines.add(detail.toString());
                }
                Intent intent = new Intent(ShowPerformActivity.this, ShowPerformDetailActivity.class);
                intent.putStringArrayListExtra("strings", lines);
                startActivity(intent);
            }
        });
    }

    /**
     * The name serves as the event file name and, with the "appfactory_per@@" prefix stripped, as
     * the number passed to buildReport. It must be that prefix followed by digits, or Long.valueOf
     * throws NumberFormatException; a null name ends in a NullPointerException.
     */
    private PerfRecord loadRecord(String fileName) {
        return AppStartReporter.buildReport(PerfHelper.readEvents(fileName, "appFactoryPerformance"),
                Long.valueOf(fileName.replace("appfactory_per@@", "")));
    }

    /**
     * Rows are added in this order: section header, one row per section item, a fixed components
     * title row, then one row per page with that page's items as details. If the section is
     * missing or has no items, the method returns before adding anything, so pages are not shown
     * either.
     */
    private void fillItems(List<PerfItem> items, PerfRecord report) {

        RecordSection section = report.getSection();
        if (section == null || section.getItems() == null || section.getItems().size() == 0) {
            return;
        }

        PerfItem header = new PerfItem();
        header.title = section.getTitle();
        header.selfCost = section.getSelfCost();
        items.add(header);
        for (Item item : section.getItems()) {
            PerfItem perfItem = new PerfItem();
            perfItem.title = item.getName();
            perfItem.selfCost = item.getCost();
            // Provider items are expanded with the provider list of this process, each at 0 ms, so
            // they leave the row total unchanged.
            if (item.getType().equals("Android_provider")) {
                List<String> providerNames = queryProviders();
                for (String providerName : providerNames) {
                    PerfDetail detail = new PerfDetail();
                    detail.name = providerName;
                    detail.costMs = 0;
                    perfItem.details.add(detail);
                }
            }
            items.add(perfItem);
        }

        PerfItem components = new PerfItem();
        components.title = "组件耗时";
        components.selfCost = -1;
        items.add(components);
        List<Page> pages = report.getPages();
        if (pages == null || pages.size() == 0) {
            return;
        }

        for (Page page : pages) {
            PerfItem header2 = new PerfItem();
            header2.title = page.getTitle();
            List<Item> sourceItems = page.getItems();
            // A page with no items is skipped entirely, including its title row.
            if (sourceItems == null || sourceItems.size() == 0) {
                continue;
            }
            for (Item sourceItem : sourceItems) {
                PerfDetail detail = new PerfDetail();
                // Page items carry their type as the detail text plus their cost, with no name.
                detail.detail = sourceItem.getType();
                detail.costMs = sourceItem.getCost();
                header2.details.add(detail);
            }
            items.add(header2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Walks the running process list to find the entry whose pid matches this process, then
     * collects the class names of the content providers registered for it. The result is an empty
     * list when no entry matches or none are registered.
     */
    private List<String> queryProviders() {
        int pid = android.os.Process.myPid();
        List<String> result = new ArrayList<String>();
        ActivityManager middleMan = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pkgMan = getPackageManager();
        for (ActivityManager.RunningAppProcessInfo info : middleMan.getRunningAppProcesses()) {
            if (info.pid == pid) {
                Logger.w("ShowPerformActivity", "process name = " + info.processName);
                // Providers are looked up by the process name and uid of the matching entry.
                List<ProviderInfo> providerInfos = pkgMan.queryContentProviders(info.processName, info.uid, PackageManager.MATCH_DEFAULT_ONLY);
                if (providerInfos != null) {
                    for (ProviderInfo providerInfo : providerInfos) {
                        Logger.w("ShowPerformActivity", "provider info name = " + providerInfo.name);
                        result.add(providerInfo.name);
                    }
                }
            }
        }
        return result;
    }
}
