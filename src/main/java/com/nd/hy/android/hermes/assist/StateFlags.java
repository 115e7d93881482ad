/*
 * Two process-wide mutable flags, both starting false.
 */
package com.nd.hy.android.hermes.assist;

public class StateFlags {
    public static boolean loggedIn = false;
    public static boolean debugMode = false;
}
