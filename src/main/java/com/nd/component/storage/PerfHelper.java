/*
 * Read and delete access to stored startup performance events, each call passing straight to
 * MainComponentUtils with no state kept here. A trace name selects the statistics group,
 * getRecordMap lists that group's record names, and a record name from that map selects the events
 * that getEvents reads and removeRecord deletes.
 */
package com.nd.component.storage;

import com.nd.component.util.MainComponentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.EventBean;

import java.util.HashMap;
import java.util.List;

/**
 * 启动性能记录的存储访问：记录存放在数据采集表(dataCollectionTable)中，
 * 每次启动的事件以同一个ua("appfactory_per@@" + 开始时间)为记录名，traceName为统计组名。
 */
public final class PerfHelper {

    private PerfHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 读取一条记录的全部事件
     */
    public static List<EventBean> getEvents(String recordName, String traceName) {
        return MainComponentUtils.queryEvents(recordName, traceName);
    }

    /**
     * 统计组下的全部记录名(键与值相同)
     */
    public static HashMap<String, String> getRecordMap(String traceName) {
        return MainComponentUtils.queryPerformanceUas(traceName);
    }

    /**
     * 删除一条记录的全部事件
     */
    public static void removeRecord(String recordName) {
        MainComponentUtils.deleteByUa(recordName);
    }
}
