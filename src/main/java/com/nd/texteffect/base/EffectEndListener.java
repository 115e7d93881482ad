/*
 * Callback an effect view fires through notifyEffectEnd when its animation ends.
 */
package com.nd.texteffect.base;

public interface EffectEndListener {
	void effectEnd();
}
