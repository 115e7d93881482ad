/*
 * Schedules a reflective pass to run half a second after the call. It clears the activity's
 * LocalActivityManager field and that manager's resumed record, including the record's window and
 * activity references, then requests garbage collection. Any reflection failure is only logged as
 * a warning.
 */
package com.nd.component.util;

import android.app.Activity;
import android.app.LocalActivityManager;

import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Field;

public class LocalActivityManagerHelper {

    public static void clearLocalActivityManager(final Activity activity) {
        // The work is posted to the decor view, so it runs on that view's thread after 500 ms. The
        // activity must still have a window when this method is called.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    System.gc();
                    // getDeclaredField only looks at the runtime class itself. If the field is
                    // declared on a superclass, this throws NoSuchFieldException and nothing is
                    // cleared.
                    Field f = activity.getClass().getDeclaredField("mLocalActivityManager");
                    f.setAccessible(true);
                    LocalActivityManager lam = (LocalActivityManager)f.get(activity);

                    // lam and then r are read out before any field is set to null, because
                    // clearing the activity field first would leave no manager to reach the
                    // resumed record through.
                    Field m = lam.getClass().getDeclaredField("mResumed");
                    m.setAccessible(true);
                    Object r = m.get(lam);
                    Field wf = r.getClass().getDeclaredField("window");
                    wf.setAccessible(true);
                    Field af = r.getClass().getDeclaredField("activity");
                    af.setAccessible(true);
                    wf.set(r, null);
                    af.set(r, null);
                    f.set(activity, null);
                    m.set(lam, null);
                    Runtime.getRuntime().gc();
                    System.gc();

                } catch (NoSuchFieldException nse) {
                    Logger.w("LocalActivityManagerHelper", "ondestroy执行 NoSuchFieldException，方法如果出现异常不用理会" + nse.getMessage());
                } catch (IllegalAccessException iae) {
                    Logger.w("LocalActivityManagerHelper", "ondestroy执行 IllegalAccessException，方法如果出现异常不用理会" + iae.getMessage());
                } catch (Exception e) {
                    Logger.w("LocalActivityManagerHelper", "ondestroy执行 Exception，方法如果出现异常不用理会" + e.getMessage());
                }

            }
        }, 500L);
    }

}
