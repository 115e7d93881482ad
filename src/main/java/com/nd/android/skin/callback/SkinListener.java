/*
 * Callback contract for skin events; BaseAppCompatActivity implements both methods as no-ops.
 */
package com.nd.android.skin.callback;

public interface SkinListener {

	public void onLoadStart();

	public void isSelectable(String type);
}
