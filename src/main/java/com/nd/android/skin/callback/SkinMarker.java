/*
 * Empty marker interface; it declares no methods, so implementing it only adds the type.
 */
package com.nd.android.skin.callback;

public interface SkinMarker {
}
