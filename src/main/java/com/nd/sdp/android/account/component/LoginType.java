/*
 * Picks which LoginService LoginHelper builds: AUC, UC or combined COMPATE.
 */
package com.nd.sdp.android.account.component;

public enum LoginType {
    AUC, UC, COMPATE
}
