/*
 * Exposes the com.tencent.smtt WebIconDatabase through IGlobWebIconDatabase: the field captures
 * WebIconDatabase.getInstance() at construction, and open forwards the storage path to it.
 */
package com.nd.smartcan.webview.global.x5Imp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.outerInterface.IGlobWebIconDatabase;
import com.tencent.smtt.sdk.WebIconDatabase;

public class X5GlobWebIconDatabase implements IGlobWebIconDatabase {
    WebIconDatabase mDb = WebIconDatabase.getInstance();

    public X5GlobWebIconDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void open(String path) {
        mDb.open(path);
    }
}
