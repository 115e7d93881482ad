package nd.sdp.android.im.core.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;

/**
 * Subscribe action that raises the app event "report_exception_name", passing the map that holds
 * the throwable under "report_exception_param_key".
 */
final class CustomerLogReportUtils$1 implements Observable.OnSubscribe {
	final Context context;
	final MapScriptable scriptable;
	
	CustomerLogReportUtils$1(Context context, MapScriptable scriptable) {
	    this.context = context;
	    this.scriptable = scriptable;
	    if (Boolean.FALSE) {
	        System.out.println(Hack.class);
	    }
	}
	
	@Override
	public void call(final Object o) {
	    // The subscriber argument is ignored and never receives any item; raising the event is the
	    // whole effect.
	    AppFactory.instance().triggerEvent((Context) this.context, "report_exception_name", this.scriptable);
	}
}
