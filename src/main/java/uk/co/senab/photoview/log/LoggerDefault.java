package uk.co.senab.photoview.log;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Passes both calls straight to android.util.Log: d() logs at debug level and i() at info level.
 */
public class LoggerDefault implements Logger {

    public LoggerDefault() {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int i(String tag, String msg) {
        return Log.i(tag, msg);
    }
}
