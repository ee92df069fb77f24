/*
 * Implemented by the dialpad screen; the adapter calls it with a tapped user's id.
 */
package com.lantazo.voicecall.adapter;

/**
 * Hears a tap on a contact in the dialpad's results: the contact becomes the one to call.
 */
public interface ContactClickListener {
    void setTarget(long utId, String identity);
}
