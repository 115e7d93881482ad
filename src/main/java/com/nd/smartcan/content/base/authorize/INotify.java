package com.nd.smartcan.content.base.authorize;

/**
 * Asked whether progress should be reported.
 */
public interface INotify {

    boolean toNotify();
}
