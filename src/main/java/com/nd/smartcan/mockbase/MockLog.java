/*
 * Logger strategy that writes every level to standard output as type----tag---msg, e.g. d("Net",
 * "ok") prints d----Net---ok.
 */
package com.nd.smartcan.mockbase;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.ILoggerStrategy;

public class MockLog implements ILoggerStrategy {

    public MockLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void v(String tag, String msg) {
        print("v", tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        print("d", tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        print("i", tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        print("w", tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        print("e", tag, msg);
    }

    @Override
    public void write(int level, String tag, String msg) {
        // The level argument is ignored; every write call prints under the type write.
        print("write", tag, msg);

    }

    private void print(String type, String tag , String msg){
        // No line separator is added, so consecutive messages run together on one line.
        System.out.print(type +"----"+  tag + "---" + msg);

    }

}
