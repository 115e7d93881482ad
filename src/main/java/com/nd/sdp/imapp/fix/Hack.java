package com.nd.sdp.imapp.fix;

/**
 * Marker class named by the hot-fix guard lines ({@code if (Boolean.FALSE) System.out.println(Hack.class);}):
 * the hot-fix dex loaded at start replaces classes that reference it.
 */
public final class Hack {
    private Hack() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
