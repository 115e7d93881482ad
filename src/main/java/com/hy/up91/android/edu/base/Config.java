package com.hy.up91.android.edu.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The exam app's settings that the start reads from 91upConfig.json: the static fields of the demo
 * {@link com.nd.smartcan.appfactory.demo.Config}, which a read into this class fills.
 */
public class Config extends com.nd.smartcan.appfactory.demo.Config {

    public Config() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
