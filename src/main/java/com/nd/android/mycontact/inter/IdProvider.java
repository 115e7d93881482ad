package com.nd.android.mycontact.inter;

/**
 * Single-method contract for anything that exposes a numeric long id.
 */
public interface IdProvider {
    long getId();
}
