package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.util.Log;

import com.nd.component.util.MainComponentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects timing records (event, label, value), e.g. how long a page took to open. Records are
 * logged and kept until {@link #stopAllMethodTracing} ends the tracing: it writes them to the data
 * collection table (dataCollectionTable) under the start's name "appfactory_per@@" + the app's start
 * time, where the performance screens read them, and clears them.
 */
public class DataCollection {

    private static final String TAG = "DataCollection";

    private static final List<String[]> sRecords = new ArrayList<>();

    public DataCollection() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void stopMethodTracing(Context context, String eventId, String label, String value) {
        synchronized (sRecords) {
            sRecords.add(new String[]{eventId, label, value, "" + System.currentTimeMillis()});
        }
        Log.d(TAG, eventId + " " + label + "=" + value);
    }

    public static void stopAllMethodTracing() {
        synchronized (sRecords) {
            Log.d(TAG, "tracing stopped, " + sRecords.size() + " records");
            EventBeanOrmDao dao = new EventBeanOrmDao();
            for (String[] r : sRecords) {
                EventBean e = new EventBean();
                e.setUa("appfactory_per@@" + MainComponentUtils.getSavedTimestamp());
                e.setTraceName(r[0]);
                e.setEventName(r[1]);
                e.setExtendInfo(r[2]);
                e.setCurrentTimeMillis(Long.parseLong(r[3]));
                dao.insert(e);
            }
            sRecords.clear();
        }
    }
}
