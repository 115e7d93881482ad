/*
 * Turns stored app-start event groups into PerfRecord reports for upload. buildReports loads each
 * CostRecord's events and passes them to buildReport. buildReport splits the events into
 * app_life_time values, kept in a name-to-long map, and JSON-encoded events. The JSON events sit
 * in one shared list that takeStartAppTime, collectInitEvents and collectPageEvents consume in
 * that order, each removing what it claims, so later collectors see only what is left.
 * appendTimeItems then derives the section's phase items from the map and the three totals.
 */
package com.nd.component.performance;

import com.nd.component.storage.PerfHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.EventBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 针对应用启动统计事件组的汇总、分析工具类
 */
public class AppStartReporter {
    private static final String TAG = AppStartReporter.class.getName();

    public AppStartReporter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据多条应用启动数据记录汇总生成上传数据
     * @param costRecords 从持久化层读出的多条应用启动数据记录
     * @return 应用启动数据多条记录汇总后的数据
     */
    public static List<PerfRecord> buildReports(List<PerfUploader.CostRecord> costRecords) {
        // Null, not an empty list, comes back for null or empty input, so callers must check for
        // null.
        List<PerfRecord> reports = null;
        if (costRecords == null || costRecords.size() == 0) {
            return reports;
        }

        reports = new ArrayList<>();
        for (PerfUploader.CostRecord costRecord : costRecords) {
            // Events are looked up by the record's name, which loadRecords sets to the full
            // storage key. buildReport gives null for a record without events, so the list can
            // hold null entries. The record's cost, which loadRecords fills with the start
            // timestamp parsed from the key, is passed as totalTime.
            reports.add(buildReport(PerfHelper.getEvents(costRecord.getName(), "appFactoryPerformance"), costRecord.getCost()));
        }

        return reports;
    }

    /**
     * 根据一条应用启动数据记录汇总生成上传数据
     * @return 应用启动数据<code>eventBeans</code>一条记录汇总后的数据
     */
    public static PerfRecord buildReport(List<EventBean> eventBeans, long totalTime) {
        // A null result means there were no events; no section, pages or items are built.
        if (eventBeans == null || eventBeans.size() == 0) {
            return null;
        }

        PerfRecord.RecordSection recordSection = new PerfRecord.RecordSection();
        List<PerfRecord.Item> sectionItems = recordSection.getItems();
        List<PerfRecord.Page> perfPages = new ArrayList<>();
        List<PerfRecord.Item> extraItems = new ArrayList<>();
        HashMap<String, Long> startApplicationTimes = new HashMap<>();
        List<PerfRecord.Event> perfEvents = new ArrayList<>();

        for (EventBean bean : eventBeans) {
            // Names with this prefix carry a plain long in extendInfo rather than JSON, so
            // Long.valueOf needs it to be a decimal number.
            if (bean.getEventName().startsWith("app_life_time")) {
                // Only the first value per name is kept, so a repeated event later in the list
                // does not overwrite it.
                if (startApplicationTimes.get(bean.getEventName()) == null) {
                    startApplicationTimes.put(bean.getEventName(), Long.valueOf(bean.getExtendInfo()));
                }
                Logger.i(TAG, bean.getEventName() + "--" + bean.getExtendInfo());
            } else {
                PerfRecord.Event perfEvent = new PerfRecord.Event();

                try {
                    // Other events carry JSON in extendInfo. Inside it, extendInfo is the start
                    // time and timeMillis the end, each defaulting to 0 when absent. An event
                    // whose text is not valid JSON is logged and dropped.
                    JSONObject obj = new JSONObject(bean.getExtendInfo());
                    perfEvent.eventName = obj.optString("eventName");
                    perfEvent.id = obj.optString("id");
                    perfEvent.extendInfo = obj.optLong("extendInfo", 0);
                    perfEvent.timeMillis = obj.optLong("timeMillis", 0);
                    perfEvents.add(perfEvent);
                } catch (JSONException e) {
                    Logger.w(TAG, "json转换失败!");
                }
            }

        }

        // The order of these three calls matters. Each removes the events it uses from perfEvents,
        // so the startApp event and the init events never reach collectPageEvents, which takes
        // everything still in the list.
        long totalCostTimes = takeStartAppTime(recordSection, perfEvents);
        long initTimes = collectInitEvents(extraItems, perfEvents);
        long pageTotalTimes = collectPageEvents(perfPages, perfEvents);

        // extraItems holds the init items; appendTimeItems sums their costs again as the
        // UI-blocking total.
        appendTimeItems(sectionItems,
                extraItems,
                startApplicationTimes,
                totalCostTimes,
                initTimes,
                pageTotalTimes);

        // Attached as constructed; nothing is set on it here.
        PerfRecord.Extra memoryExtra = new PerfRecord.Extra();

        PerfRecord record = new PerfRecord();
        record.setSection(recordSection);
        record.setPages(perfPages);
        record.setExtra(memoryExtra);
        // Via buildReports this is the CostRecord's cost, the start timestamp from loadRecords,
        // and uploadRecords returns it as its success tag. The measured total is the section cost
        // instead.
        record.setTotalTime(totalTime);

        return record;
    }

    /**
     * 取出包含总时间的事件
     */
    private static long takeStartAppTime(PerfRecord.RecordSection recordSection, List<PerfRecord.Event> events) {
        // Returns the section cost once a startApp event fills it, and 0 when there is none;
        // appendTimeItems reads 0 as no total.
        long appStartEventTime = 0L;
        if (recordSection == null || events == null || events.size() == 0) {
            return appStartEventTime;
        }
        PerfRecord.Event totalCostEvent = null;
        for (PerfRecord.Event event : events) {
            // Only the first startApp event is used: cost = timeMillis - extendInfo, e.g. 5000 -
            // 2000 = 3000, and the section is marked as the total. If the section already has a
            // non-zero cost, no event is taken and 0 is returned.
            if ("startApp".equals(event.eventName)) {
                if (recordSection.getCost() == 0L) {
                    recordSection.setCost(event.timeMillis - event.extendInfo);
                    recordSection.setType("all");
                    recordSection.setName("总时间");
                    totalCostEvent = event;
                    break;
                }
            }
        }
        if (totalCostEvent == null) {
            return appStartEventTime;
        }
        // Removing the event keeps collectPageEvents from turning it into a page item.
        events.remove(totalCostEvent);
        appStartEventTime = recordSection.getCost();
        return appStartEventTime;
    }

    /**
     * 采集init类的事件
     */
    private static long collectInitEvents(List<PerfRecord.Item> initItems, List<PerfRecord.Event> events) {
        long initTimes = 0L;

        if (initItems == null || events == null || events.size() == 0) {
            return initTimes;
        }

        // Matched events are gathered and removed after the loop, since removing from events while
        // iterating it with for-each would throw ConcurrentModificationException.
        List<PerfRecord.Event> initEvents = new ArrayList<>();
        for (PerfRecord.Event event : events) {
            if ("trigger_event_when_init".equals(event.eventName)) {
                // 组件初始化耗时
                PerfRecord.Item initItem = new PerfRecord.Item();
                // Each init event becomes an item keyed by its id, with cost timeMillis -
                // extendInfo. The sum of these costs is returned as initTimes.
                initItem.setKey(event.id);
                initItem.setCost(event.timeMillis - event.extendInfo);
                initItems.add(initItem);
                initTimes += initItem.getCost();
                initEvents.add(event);
            }
        }
        events.removeAll(initEvents);
        return initTimes;
    }

    /**
     * 采集page类事件
     */
    private static long collectPageEvents(List<PerfRecord.Page> perfPages, List<PerfRecord.Event> events) {
        long pageTotalTimes = 0L;

        if (perfPages == null || events == null || events.size() == 0) {
            return pageTotalTimes;
        }

        List<PerfRecord.Event> pageEvents = new ArrayList<>();
        for (PerfRecord.Event event : events) {
            // findPage gives a fresh Page when no id matches, so each remaining event is assigned
            // to a page.
            PerfRecord.Page perfPage = findPage(perfPages, event.id);
            if (perfPage == null) {
                continue;
            }

            long costTimes = event.timeMillis - event.extendInfo;
            // A page with an id was found in perfPages and accumulates this cost. A fresh page
            // gets the event id and is appended, so later events with that id land in it. Example:
            // two events with id "a" costing 120 and 80 give one page with total 200 and two
            // items.
            if (perfPage.getId() != null) {
                perfPage.setTotal(perfPage.getTotal() + costTimes);
            } else {
                perfPage.setId(event.id);
                perfPage.setTotal(event.timeMillis - event.extendInfo);
                perfPages.add(perfPage);
            }

            PerfRecord.Item pageItem = new PerfRecord.Item();
            pageItem.setKey(event.eventName);
            pageItem.setLabel(event.eventName);
            pageItem.setCost(costTimes);
            perfPage.addItem(pageItem);
            // The sum over all page items is returned and becomes activityTimes in
            // appendTimeItems.
            pageTotalTimes += costTimes;
            pageEvents.add(event);
        }
        events.removeAll(pageEvents);
        return pageTotalTimes;
    }

    /**
     * 从page集合中，通过id找到page
     */
    private static PerfRecord.Page findPage(List<PerfRecord.Page> perfPages, String id) {
        // Returns a new, unattached Page rather than null when the list is empty, the id is null
        // or no page matches. The caller appends it only when its id is null.
        if (perfPages == null || perfPages.size() == 0 || id == null) {
            return new PerfRecord.Page();
        }

        for (PerfRecord.Page perfPage : perfPages) {
            if (id.equals(perfPage.getId())) {
                return perfPage;
            }
        }
        return new PerfRecord.Page();
    }

    /**
     * Each app_life_time value is read from the map and defaults to 0 when its event is missing.
     * startAppTimes, initTimes and activityTimes are the results of takeStartAppTime,
     * collectInitEvents and collectPageEvents.
     */
    private static void appendTimeItems(List<PerfRecord.Item> sectionItems,
                                        List<PerfRecord.Item> extraItems,
                                        HashMap<String, Long> startApplicationTimes,
                                        long startAppTimes,
                                        long initTimes,
                                        long activityTimes) {

        // With no app_life_time values nothing is added, not even the vm item.
        if (sectionItems == null ||
                startApplicationTimes == null ||
                startApplicationTimes.size() == 0) {
            return;
        }

        long uc_end = 0;
        long attachBaseTime = 0;
        if (startApplicationTimes.get("app_life_timeend_attachBaseContext") != null) {
            attachBaseTime = startApplicationTimes.get("app_life_timeend_attachBaseContext");
        }

        long provider = 0;
        if (startApplicationTimes.get("app_life_timeend_provider") != null) {
            provider = startApplicationTimes.get("app_life_timeend_provider");
        }

        // Android_certificate 检修时间
        long check_store = 0;
        if (startApplicationTimes.get("app_life_timeend_check_store") != null) {
            check_store = startApplicationTimes.get("app_life_timeend_check_store");
        }

        // Android_APFinit 框架初始化耗时
        long apf = 0;
        if (startApplicationTimes.get("app_life_timeend_maf") != null) {
            apf = startApplicationTimes.get("app_life_timeend_maf");
        }

        long appFactoryApf = 0;
        if (startApplicationTimes.get("app_life_timeend_appfactory") != null) {
            appFactoryApf = startApplicationTimes.get("app_life_timeend_appfactory");
        }

        // The two business component init values are subtracted from the framework init below, so
        // component init time is not counted in it.
        long actual_all_login = 0;
        if (startApplicationTimes.get("app_life_timeend_business_com_on_init") != null) {
            actual_all_login = startApplicationTimes.get("app_life_timeend_business_com_on_init");
        }
        long actual_all_login_2 = 0;
        if (startApplicationTimes.get("app_life_timeend_business_com_after_init") != null) {
            actual_all_login_2 = startApplicationTimes.get("app_life_timeend_business_com_after_init");
        }

        // Android_firsttabinit 首界面创建耗时
        long firsttab = 0;
        if (startApplicationTimes.get("app_life_timetab_startActivity") != null) {
            firsttab = startApplicationTimes.get("app_life_timetab_startActivity");
        }

        // Android_maincominit 框架界面创建耗时
        long maincom = 0;
        if (startApplicationTimes.get("app_life_time_main_container_activity") != null) {
            maincom = startApplicationTimes.get("app_life_time_main_container_activity");
        }

        //---------------------------------------------------------------
        // Android_alllogin 各组件创建login耗时
        long alllogin = 0;
        if (startApplicationTimes.get("app_life_timeend_business_com_all_login") != null) {
            alllogin = startApplicationTimes.get("app_life_timeend_business_com_all_login");
        }
        //---------------------------------------------------------------

        // Android_skin 动态换肤耗时
        long skinloader = 0;
        if (startApplicationTimes.get("app_life_timeskin_loader") != null) {
            skinloader = startApplicationTimes.get("app_life_timeskin_loader");
        }

        // Android_skinwait 动态换肤等待时间
        long skinloaderwait = 0;
        if (startApplicationTimes.get("app_life_time_skin_loader_wait") != null) {
            skinloaderwait = startApplicationTimes.get("app_life_time_skin_loader_wait");
        }

        //Android_uc userCenterApplication用户中心启动时间
        long userCenterApplicationStart = 0;
        long userCenterApplicationEnd = 0;
        // The UC and splash phases are differences between timestamps. With splash_end_gopage_next
        // 1000, uc_begin 1200 and uc_end 1700, UC time is 1700 - 1200 = 500, and splash time (held
        // in uc_end) is 1200 - 1000 = 200. A missing or non-positive timestamp makes the dependent
        // phase 0.
        if (startApplicationTimes.get("app_life_timegopage_uc_end") != null) {
            userCenterApplicationEnd = startApplicationTimes.get("app_life_timegopage_uc_end");
            if (startApplicationTimes.get("app_life_timegopage_uc_begin") != null) {
                userCenterApplicationStart = startApplicationTimes.get("app_life_timegopage_uc_begin");
                if (userCenterApplicationStart > 0 && userCenterApplicationEnd > 0) {
                    userCenterApplicationEnd = userCenterApplicationEnd - userCenterApplicationStart;
                } else {
                    userCenterApplicationEnd = 0;
                }
                if (startApplicationTimes.get("app_life_timesplash_end_gopage_next") != null) {
                    uc_end = startApplicationTimes.get("app_life_timesplash_end_gopage_next");
                    if (userCenterApplicationStart > 0 && uc_end > 0) {
                        uc_end = userCenterApplicationStart - uc_end;
                    } else {
                        uc_end = 0;
                    }
                } else {
                    uc_end = 0;
                }

            } else {
                userCenterApplicationEnd = 0;
            }
        }

        long uctomain = 0;
        // Time from UC end to the main page goPage: main_begin - uc_end when both are positive,
        // else 0. It stays 0 when uc_end is missing.
        if (startApplicationTimes.get("app_life_timegopage_uc_end") != null) {
            long userCenterEndTime = startApplicationTimes.get("app_life_timegopage_uc_end");
            long uctomainbegin = 0;
            if (startApplicationTimes.get("app_life_timegopage_main_begin") != null) {
                uctomainbegin = startApplicationTimes.get("app_life_timegopage_main_begin");
                if (uctomainbegin > 0 && userCenterEndTime > 0) {
                    uctomain = uctomainbegin - userCenterEndTime;
                } else {
                    uctomain = 0;
                }
            } else {
                uctomain = 0;
            }
        }


        // Android_render UI绘制(渲染)耗时
        long render = 0;
        if (startApplicationTimes.get("app_life_timetab_onResume") != null) {
            render = startApplicationTimes.get("app_life_timetab_onResume");
        }

        // Android_blockuievent 阻塞UI的事件耗时
        long blockuievent = 0;
        // extraItems are the init items, so this equals initTimes.
        for (PerfRecord.Item item : extraItems) {
            blockuievent += item.getCost();
        }

        // 虚拟机页面调度耗时，没有总时间时记为0
        long vmtime = 0;
        // vmtime is what remains of the total after every measured phase is subtracted. It can be
        // negative when the phases add up to more than the total. Skin times are not among the
        // subtracted phases.
        if (startAppTimes == 0) {
            long vmtimeSum = attachBaseTime + provider + check_store + (apf + appFactoryApf - actual_all_login - actual_all_login_2) + maincom + firsttab + alllogin + render + activityTimes + userCenterApplicationEnd + uc_end + uctomain + initTimes;
            vmtime = 0;
        } else {
            vmtime = startAppTimes - attachBaseTime - provider - check_store - (apf + appFactoryApf - actual_all_login - actual_all_login_2) - maincom - firsttab - alllogin - render - activityTimes - userCenterApplicationEnd - uc_end - uctomain - initTimes;
        }

        // Fifteen items are built here and added below in a fixed order, which is the order they
        // take in the section.
        PerfRecord.Item sectionItem1 = new PerfRecord.Item("Android_attach", "系统合并包时间", attachBaseTime);
        PerfRecord.Item sectionItem2 = new PerfRecord.Item("Android_provider", "provider初始化时间", provider);
        PerfRecord.Item sectionItem3 = new PerfRecord.Item("Android_certificate", "检修签名时间", check_store);
        // Framework init excludes business component init, e.g. 300 + 200 - 100 - 50 = 350.
        PerfRecord.Item sectionItem6 = new PerfRecord.Item("Android_APFinit", "框架初始化耗时", (apf + appFactoryApf) - actual_all_login - actual_all_login_2);
        PerfRecord.Item splashItem = new PerfRecord.Item("Android_splash", "引导界面处理", uc_end);
        // Skin load time is taken out of the UC time, so UC time 500 with skin 150 reports 350.
        PerfRecord.Item extraItem1 = new PerfRecord.Item("Android_uc", "UC启动时间", userCenterApplicationEnd - skinloader);
        PerfRecord.Item extraItem2 = new PerfRecord.Item("Android_uctomain", "UC组件到main组件goPage", uctomain);
        PerfRecord.Item extraItem3;
        PerfRecord.Item extraItem4;
        // When the wait is no larger than the load time, it is split out: skin 400 and wait 150
        // report 250 and 150. Otherwise the raw load time is reported next to the wait.
        if (skinloader - skinloaderwait >= 0) {
            extraItem3 = new PerfRecord.Item("Android_skin", "动态换肤时间", skinloader - skinloaderwait);
            extraItem4 = new PerfRecord.Item("Android_skinwait", "动态换肤等待时间", skinloaderwait);
        } else {
            extraItem3 = new PerfRecord.Item("Android_skin", "动态换肤时间", skinloader);
            extraItem4 = new PerfRecord.Item("Android_skinwait", "动态换肤等待时间", skinloaderwait);
        }
        PerfRecord.Item sectionItem5 = new PerfRecord.Item("Android_alllogin", "各组建login耗时", alllogin);
        PerfRecord.Item extraItem5 = new PerfRecord.Item("Android_maincominit", "框架界面创建耗时", maincom);
        PerfRecord.Item extraItem6 = new PerfRecord.Item("Android_firsttabinit", "首界面创建耗时", firsttab);
        PerfRecord.Item perfItem1 = new PerfRecord.Item("Android_render", "渲染耗时", render);
        PerfRecord.Item perfItem2 = new PerfRecord.Item("Android_blockuievent", "阻塞UI的事件耗时", blockuievent);
        PerfRecord.Item perfItem3 = new PerfRecord.Item("Android_vm", "虚拟机页面调度耗时", vmtime);

        //----------------------------------------------------------
        sectionItems.add(sectionItem1);
        sectionItems.add(sectionItem2);
        sectionItems.add(sectionItem3);
        sectionItems.add(sectionItem6);
        sectionItems.add(splashItem);
        sectionItems.add(extraItem1);
        sectionItems.add(extraItem2);
        sectionItems.add(extraItem3);
        sectionItems.add(extraItem4);
        sectionItems.add(sectionItem5);
        sectionItems.add(extraItem5);
        sectionItems.add(extraItem6);
        sectionItems.add(perfItem1);
        sectionItems.add(perfItem2);
        sectionItems.add(perfItem3);
    }

}
