/*
 * Unchecked exception carrying only a message, so the methods that throw it need not declare it.
 */
package com.nd.sdp.android.common.search_widget.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 某个搜索源耗时过长
 */
public class SearchStuckException extends RuntimeException {

    public SearchStuckException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
