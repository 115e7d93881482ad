package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

/**
 * How {@link ClientResource} sends its fields in a body.
 */
public enum ParamsType {
    JSON,
    FORM;

    ParamsType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
