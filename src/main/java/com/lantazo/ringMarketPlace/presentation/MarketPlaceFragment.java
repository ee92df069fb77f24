/*
 * A fragment whose view is just the inflated market_place_fragment layout. It passes false for
 * attachToRoot because the fragment manager adds the returned view to the container itself.
 */
package com.lantazo.ringMarketPlace.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lantazo.ring.R;

/**
 * The home's store tab; the market itself is not in this build, so the tab shows its title.
 */
public class MarketPlaceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.market_place_fragment, container, false);
    }
}
