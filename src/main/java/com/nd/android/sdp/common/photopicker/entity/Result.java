package com.nd.android.sdp.common.photopicker.entity;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * One picked file and whether it is to be sent as original.
 */
public class Result implements Serializable {

    private final String path;
    private final boolean original;

    public Result(String path, boolean isOriginal) {
        this.path = path;
        this.original = isOriginal;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPath() {
        return path;
    }

    public boolean isOriginal() {
        return original;
    }
}
