/*
 * The adapter calls this with the tapped row's position, read at tap time.
 */
package com.lantazo.voicecall.adapter;

/**
 * Asked to bring the chosen row of the dialpad's results into view.
 */
public interface ContactSelectListener {
    void smoothScrollTo(int position);
}
