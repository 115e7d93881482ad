/*
 * Static helpers for the performance record screens. Event reads go through MainComponentUtils,
 * clearRecords deletes every row of the fixed trace name with one raw SQL statement, and
 * flushRecords stops all method tracing in DataCollection so that events still being timed are
 * written before a read. Calling flushRecords before readEvents is what lets a read include them.
 * The last upload time lives in a private SharedPreferences file reached through the AppFactory
 * application context.
 */
package com.nd.component.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;

import java.util.List;

/**
 * 性能记录页面(ShowPerformListActivity/ShowPerformActivity)使用的记录读写工具：
 * 读取、清空、写入未保存的记录，以及保存上次上传的时间。
 */
public final class PerfHelper {

    /**
     * The trace name that clearRecords matches, so only rows of this statistics group are deleted.
     */
    private static final String TRACE_NAME = "appFactoryPerformance";
    private static final String PREFS_NAME = "maincomponent_performance";
    private static final String KEY_LAST_UPLOAD_TIME = "last_upload_time";

    private PerfHelper() {
    }

    /**
     * 读取一条记录(ua)的全部事件
     */
    public static List<EventBean> readEvents(String recordName, String traceName) {
        return MainComponentUtils.queryEvents(recordName, traceName);
    }

    /**
     * 删除全部启动性能记录
     *
     * @return 是否删除成功
     */
    public static boolean clearRecords() {
        long result = new EventBeanOrmDao().executeRaw("delete from dataCollectionTable where traceName='" + TRACE_NAME + "'");
        // Only a negative result from executeRaw counts as failure, so deleting zero rows still
        // returns true.
        return result >= 0;
    }

    /**
     * 把还在统计中的事件写入数据库，使读取的记录包含它们
     */
    public static void flushRecords() {
        DataCollection.stopAllMethodTracing();
    }

    public static long getLastUploadTime() {
        // Gives 0 when no upload time has been saved yet.
        return getPreferences().getLong(KEY_LAST_UPLOAD_TIME, 0L);
    }

    public static void setLastUploadTime(long time) {
        // apply makes the value readable at once but writes it to disk in the background.
        getPreferences().edit().putLong(KEY_LAST_UPLOAD_TIME, time).apply();
    }

    private static SharedPreferences getPreferences() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
