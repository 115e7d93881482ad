package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * Called on every request just before it is sent.
 */
public interface BeforeSendHandler {

    void handle(IRequestDelegate request) throws ResourceException;
}
