package com.nd.hy.android.hermes.frame.action;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * The result of an action that hands back nothing.
 */
public final class None implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final None NONE = new None();

    public None() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
