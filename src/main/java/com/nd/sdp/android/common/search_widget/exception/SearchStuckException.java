package com.nd.sdp.android.common.search_widget.exception;

/**
 * 某个搜索源耗时过长
 */
public class SearchStuckException extends RuntimeException {

    public SearchStuckException(String message) {
        super(message);
    }
}
