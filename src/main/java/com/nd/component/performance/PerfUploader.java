/*
 * Uploads app-start reports to a configurable host and manages the stored records they are built
 * from. reportHost is static state set by setReportHost or uploadWithConfigHost, and it must be
 * set before uploadJson builds its URL from it. loadRecords reads the stored keys, deletes
 * incomplete records through isComplete and returns CostRecords sorted by start time.
 * uploadRecords posts each built report and returns the totalTime of the last one accepted.
 * filterByTime keeps CostRecords whose start time is after a given value.
 */
package com.nd.component.performance;

import com.nd.component.storage.PerfHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ParamsType;
import com.nd.smartcan.core.restful.ResourceException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用启动数据上报工具：设置上报地址、读取本地的启动记录并上传到服务器
 */
public class PerfUploader {
    private static final String TAG = PerfUploader.class.getName();

    /**
     * Shared by every upload; stays null until a non-empty host is set.
     */
    private static String reportHost = null;

    public PerfUploader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置应用启动数据上报地址
     */
    public static boolean setReportHost(String host) {

        Logger.i(TAG, "设置应用启动数据上报上传地址，host = " + host);

        boolean status = true;
        // A null or empty host is rejected and leaves any earlier host in place.
        if (ProtocolUtils.isEmpty(host)) {
            status = false;
            Logger.w(TAG, "设置失败，host为空");
        } else {
            reportHost = host;
        }

        return status;
    }


    public static long uploadRecords(List<PerfRecord> perfRecords) {
        long successTimeTag = 0;
        // Returns 0 when nothing is given or nothing uploads successfully.
        if(perfRecords == null || perfRecords.size() == 0){
            return successTimeTag;
        }
        for (PerfRecord record : perfRecords) {
            long cost = record.getSection().getCost();
            // Section cost is the total start time in milliseconds. A record over 20 000 ms is
            // skipped without upload, so it never sets the returned tag.
            if (cost > 20 * 1000) {
                Logger.w(TAG, "应用启动时间超过20s, 可能是初次登录, 无需将超长时间上报到服务器! cost = " + cost);
                continue;
            }

            if (uploadJson(record.toString())) {
                // Overwritten on each success, so the result is the totalTime of the last accepted
                // record in list order.
                successTimeTag = record.getTotalTime();
                Logger.i(TAG, "successTimeTag : " +successTimeTag);
            }
            else {
                Logger.w(TAG, "应用启动数据上报失败!");
            }
        }
        return successTimeTag;
    }

    /**
     * 通过网络上传直接上传json数据
     *
     * @param jsonStr 要上传的json数据
     * @return 是否上传成功
     */
    public static boolean uploadJson(String jsonStr) {

        // Blank input fails without any network call.
        if (jsonStr == null || jsonStr.trim().length() == 0) {
            return false;
        }

        boolean status = true;
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("_maf_no_authorization", true); // 绕过鉴权

        // The URL is reportHost followed by a fixed path, with the current user id as the userId
        // query parameter.
        String url = reportHost + String.format("/v0.1/report/cost?userId=%d", AppFactory.instance().getUid());

        Logger.i(TAG, "应用启动数据上报url: " + url);

        ClientResource res = new ClientResource(url);
        res.setOptions(attributes);
        res.setParamsType(ParamsType.JSON);
        res.addField(jsonStr);

        try {
            // Only ResourceException is caught and turned into false; other exceptions reach the
            // caller.
            String result = res.post();
            Logger.i(TAG, "应用启动数据上报成功! result = " + result);
        } catch (ResourceException e) {
            Logger.e(TAG, "应用启动数据上报失败.");
            Logger.w(TAG, "ResourceException, e = " + e.getMessage());
            status = false;
        }

        return status;
    }

    /**
     * 根据com.nd.smartcan.appfactory.main_component服务配置中
     * report_service_host的值设置上报地址
     */
    public static boolean uploadWithConfigHost() {
        // Returns false when the config manager, the main component's service bean or a non-empty
        // report_service_host is missing; otherwise it stores the host through setReportHost.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (null != configManager) {
            IConfigBean configBean = configManager.getServiceBean("com.nd.smartcan.appfactory.main_component");
            if (null != configBean) {
                String host = configBean.getProperty("report_service_host", null);
                if (!ProtocolUtils.isEmpty(host)) {
                    Logger.i(TAG, "由应用框架根据当前服务环境设置应用启动数据上报地址 host = " + host);
                    return setReportHost(host);
                }
            }
        }

        return false;
    }

    /**
     * Keeps records with cost strictly greater than filterTime, in input order: with 1000, a
     * record at 1100 stays while 900 and 1000 are dropped.
     */
    public static List<CostRecord> filterByTime(List<CostRecord> costRecords, long filterTime) {
        List<CostRecord> result = new ArrayList<>();
        for (CostRecord costRecord : costRecords) {
            if (costRecord.getCost() > filterTime) {
                result.add(costRecord);
            }
        }
        return result;
    }

    public static class CostRecord {
        private String name;
        /**
         * In loadRecords this holds the start timestamp parsed from the storage key, not a
         * duration; toString formats it as a date.
         */
        private long cost = 0L;
        private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        public CostRecord(){}
        public CostRecord(String name, long cost) {
            this.name = name;
            this.cost = cost;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getCost() {
            return cost;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return df.format(getCost()) + "----" +"测试记录";
        }
    }

    /**
     * 读取本地完整的启动记录，不完整的记录会被移除，结果按时间排序
     */
    public static List<CostRecord> loadRecords() {
        List<CostRecord> costRecords = new ArrayList<CostRecord>();

        HashMap<String, String> startTimeMap = PerfHelper.getRecordMap("appFactoryPerformance");

        // Null, not an empty list, is returned when the store gives no map.
        if (startTimeMap == null) {
            return null;
        }
        for (String costKey : startTimeMap.keySet()) {

            // Keys are the prefix followed by a start time in milliseconds. A key that does not
            // parse keeps start time 0 but is still checked and may be kept.
            String splitKey = costKey.replace("appfactory_per@@", "");
            long startTime = 0L;
            try {
                startTime = Long.valueOf(splitKey);
            } catch (NumberFormatException e) {
                Logger.w(TAG, "time change long exception " + e.getMessage());
            }

            // isComplete deletes events that follow startApp, and an incomplete record is removed
            // from storage entirely, so loading changes the store.
            if (!isComplete(costKey)) {
                PerfHelper.removeRecord(costKey);
                continue;
            }

            CostRecord costRecord = new CostRecord(costKey, startTime);
            costRecords.add(costRecord);
        }
        // Collections.sort is stable, so records with equal start times keep their map iteration
        // order.
        Collections.sort(costRecords, new Comparator() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareCost((CostRecord) lhs, (CostRecord) rhs);
            }

            public int compareCost(CostRecord lhs, CostRecord rhs) {
                // Sorts ascending by start time. Equal values compare as 0.
                return (lhs.getCost() < rhs.getCost()) ? -1 : ((lhs.getCost() == rhs.getCost()) ? 0 : 1);
            }
        });
        return costRecords;
    }

    public static boolean isComplete(String costKey) {

        // 判断记录的完整性：必须包含provider结束记录和startApp总耗时记录，否则return false
        boolean provider_included = false;
        boolean start_app_included = false;
        boolean end_provider = false;
        // Events are scanned in the order PerfHelper returns them.
        List<EventBean> eventList = PerfHelper.getEvents(costKey, "appFactoryPerformance");
        for (EventBean eventBean : eventList) {
            // The flag is set after this check, so the first startApp event itself is kept and
            // deletion starts with the event after it. The deletion happens even when the record
            // later turns out incomplete.
            if (end_provider) {
                //startApp之后的记录都不需要了，直接删除
                String sql = "delete from dataCollectionTable where saveId =  " + eventBean.getSaveId();
                EventBeanOrmDao eventBeanOrmDao = new EventBeanOrmDao();
                eventBeanOrmDao.executeRaw(sql);
            }

            if ("app_life_timeend_provider".equals(eventBean.getEventName())) {
                provider_included = true;
            }
            if ("startApp".equals(eventBean.getEventName())) {
                end_provider = true;
                start_app_included = true;
            }
        }

        // Both the provider end event and a startApp event must appear, in any order.
        if (provider_included && start_app_included) {
            return true;
        }
        return false;
    }

}
