package com.nd.smartcan.core.security;

/**
 * A request as the signer sees it: method code (0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 7 PATCH),
 * host, path-plus-query, and a way to add a header.
 */
public interface IRequestDelegate {

    int getMethod();

    String getHost();

    String getURI();

    void setRequestHead(String name, String value);
}
