/*
 * A stateless fragment that only inflates the refer-and-earn info layout; newInstance passes no
 * arguments.
 */
package com.lantazo.wallet.referearn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lantazo.ring.R;

/**
 * The refer-and-earn information page.
 */
public class ReferEarnInfoFragment extends Fragment {

    public static ReferEarnInfoFragment newInstance() {
        return new ReferEarnInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_refer_earn_info, container, false);
    }
}
