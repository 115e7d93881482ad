/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt, TBS), which no registry serves:
 * the handler of a page's SSL error.
 */
package com.tencent.smtt.export.external.interfaces;

public class SslErrorHandler {

    public void proceed() {
    }

    public void cancel() {
    }
}
