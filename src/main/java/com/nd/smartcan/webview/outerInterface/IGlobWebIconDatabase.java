package com.nd.smartcan.webview.outerInterface;

/**
 * The site icon database of a browser engine.
 */
public interface IGlobWebIconDatabase {

    void open(String path);
}
