/*
 * Triggers report_exception_name twice, first with a Throwable and then with a String, and reads
 * the CrashReportComponent log tag. Messages starting with the success text add "posted;", those
 * starting with the failure text add "refused;", and other messages add nothing. The expected
 * "posted;refused;" therefore needs exactly one of each, in that order.
 */
package com.nd.component.crashreport.library;

import android.app.Activity;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

/** The crash report component's event: a caught exception sent with report_exception_name goes to the crash reporter. */
@RunWith(AppTestRunner.class)
public class CrashReportComponentTest {

    @Test
    public void reportExceptionEventPostsTheThrowable() {
        Activity home = App.start();
        MapScriptable m = new MapScriptable();
        m.put("report_exception_param_key", new IllegalStateException("caught"));
        AppFactory.instance().triggerEvent(home, "report_exception_name", m);
        // A fresh map, so the second event carries only the string.
        m = new MapScriptable();
        m.put("report_exception_param_key", "not a throwable");
        AppFactory.instance().triggerEvent(home, "report_exception_name", m);

        StringBuilder logs = new StringBuilder();
        // Only logs under this tag are read, in the order they were written.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashReportComponent")) {
            logs.append(item.msg.startsWith("异常信息上报成功") ? "posted;" : item.msg.startsWith("异常信息上报失败") ? "refused;" : "");
        }
        assertEquals("posted;refused;", logs.toString());
    }
}
