/*
 * Retrofit error handler that turns every RetrofitError into a BizException with a readable
 * message. For conversion and HTTP failures it logs the body and prefers the message from the body
 * parsed as ErrorEntry. Network and other failures keep the error's own message.
 */
package com.nd.hy.android.hermes.assist.base;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BizErrorHandler implements ErrorHandler {
    public BizErrorHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError e) {
        Throwable throwable = null;
        // The method never returns null, because every branch, including default, assigns a
        // BizException.
        switch (e.getKind()) {
            case CONVERSION:
            case HTTP:
                try {
                    // Reading the body can throw, so logging is wrapped to keep a bad body from
                    // stopping the message from being built.
                    Log.d("result", String.valueOf(e.getBody()));
                } catch (RuntimeException bodyError) {
                    Log.d("result", "body could not be read", bodyError);
                }
                // The server's message is preferred. When the body parses to null or cannot be
                // read, a fixed parse-error text is used instead.
                ErrorEntry errorEntry = null;
                try {
                    errorEntry = (ErrorEntry) e.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException bodyError) {
                    Log.d("result", "body is no error entry", bodyError);
                }
                if (errorEntry!=null){
                    throwable = new BizException(errorEntry.getMessage());
                }else {
                    throwable = new BizException("数据解析错误，请重试");
                }
                break;
            case NETWORK:
                throwable = new BizException(e.getMessage());
                break;
            default:
                throwable = new BizException(e.getMessage());

        }
        return throwable;
    }
}
