package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The envelope of the sign-in service's answers: a code (0 is success), a message and the data,
 * read as the hermes {@link BaseEntry} reads them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResultEntry<T> extends BaseEntry<T> {

    public BaseResultEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
