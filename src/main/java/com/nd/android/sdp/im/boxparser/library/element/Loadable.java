package com.nd.android.sdp.im.boxparser.library.element;

/**
 * An element view that builds its content after it is added to its parent.
 */
public interface Loadable {
    void render();
}
