/*
 * Hands a Throwable to the app factory as a named event on a background thread. reportException
 * puts the throwable into a MapScriptable under a fixed key. It wraps a ReportExceptionEvent in an
 * Observable and subscribes it on the io scheduler through RxJavaUtils.safeSubscribe, so the event
 * is triggered off the caller's thread.
 */
package nd.sdp.android.im.core.utils;

import android.content.Context;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 客户端 日志工具
 *
 */
public class CustomerLogReportUtils {

    public CustomerLogReportUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 上报异常
     *
     * @param e 异常
     */
    public static void reportException(Throwable e) {
        // A null throwable or a missing application context ends the call quietly, and nothing is
        // scheduled.
        if (e == null) {
            return;
        }
        final Context context = AppFactory.instance().getApplicationContext();

        if (context == null) {
            return;
        }

        final MapScriptable scriptable = new MapScriptable<>();
        scriptable.put("report_exception_param_key", e);

        // subscribeOn(Schedulers.io()) runs ReportExceptionEvent.call on an io thread once the
        // Observable is subscribed.
        RxJavaUtils.safeSubscribe(Observable.create(new ReportExceptionEvent(context, scriptable)).subscribeOn(Schedulers.io()));

    }

    /**
     * Keeps the context and map captured at report time for the deferred call.
     */
    static final class ReportExceptionEvent implements Observable.OnSubscribe {
        final Context context;
        final MapScriptable scriptable;

        ReportExceptionEvent(Context context, MapScriptable scriptable) {
            this.context = context;
            this.scriptable = scriptable;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(final Object subscriber) {
            // The subscriber is never given an item or a completion; the only effect is the
            // triggered event.
            AppFactory.instance().triggerEvent(this.context, "report_exception_name", this.scriptable);
        }
    }
}
