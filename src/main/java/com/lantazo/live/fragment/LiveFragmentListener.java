/*
 * Implemented by the hosting activity; the interface fixes no event codes, and onPagerEvent's data
 * is untyped.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.GiftProduct;

/**
 * What the live viewer's pages and panels tell their activity: a pager event and the gift picked
 * in the gift panel.
 */
public interface LiveFragmentListener {
    void onPagerEvent(int event, Object data);

    void onGiftSelected(GiftProduct gift);
}
