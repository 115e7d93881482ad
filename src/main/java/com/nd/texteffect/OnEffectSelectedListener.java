/*
 * Callback taking the selected effect value and the resolved effect type value.
 */
package com.nd.texteffect;

public interface OnEffectSelectedListener {
	void onSelected(int position, int effectType);
}
