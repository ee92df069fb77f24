/*
 * Receives one int, the effect id, each time the chosen effect changes.
 */
package com.lantazo.ring.effect;

/** Hears the effect chosen in an EffectSelectorView. */
public interface EffectChangeListener {
	void onImageEffectChangeListner(int effectId);
}
