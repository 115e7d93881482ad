package com.nd.smartcan.appfactory.nativejs.util;

import com.nd.sdp.imapp.fix.Hack;
import java.util.HashMap;
import java.util.Map;

/**
 * The payload of framework events and JS calls: a plain map.
 */
public class MapScriptable<K, V> extends HashMap<K, V> {

    public MapScriptable() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MapScriptable(Map<? extends K, ? extends V> map) {
        super(map);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
