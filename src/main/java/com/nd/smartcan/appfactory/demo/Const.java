/*
 * Exposes one public compile-time constant string, TAG; instances carry no state of their own.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;

public class Const {

    public static final String TAG = "b19d088e19fd055cd2f29a0dc347cb0d";

    public Const() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
