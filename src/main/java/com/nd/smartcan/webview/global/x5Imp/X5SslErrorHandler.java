/*
 * Wraps a com.tencent.smtt SslErrorHandler behind ISslErrorHandler so an SSL error callback can
 * continue or abort the load. proceed and cancel both check for a null handler first; with a null
 * handler they do nothing instead of throwing.
 */
package com.nd.smartcan.webview.global.x5Imp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class X5SslErrorHandler implements ISslErrorHandler{
    SslErrorHandler sslErrorHandler;

    public X5SslErrorHandler(SslErrorHandler sslErrorHandler) {
        this.sslErrorHandler = sslErrorHandler;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void proceed() {
        if(sslErrorHandler != null){
            sslErrorHandler.proceed();
        }
    }

    @Override
    public void cancel() {
        if(sslErrorHandler != null){
            sslErrorHandler.cancel();
        }
    }
}
