package com.nd.android.mycontact.inter;

/**
 * Marker interface that declares no methods, so implementing it only adds a type.
 */
public interface SelectionMarker {
}
