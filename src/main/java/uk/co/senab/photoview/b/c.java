package uk.co.senab.photoview.b;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Passes both calls straight to android.util.Log: a() logs at debug level and b() at info level.
 */
public class c implements b {

    public c() {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public int a(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int b(String tag, String msg) {
        return Log.i(tag, msg);
    }
}
