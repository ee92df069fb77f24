/*
 * A stateless fragment that only inflates the refer-and-earn page layout; newInstance passes no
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
 * The refer-and-earn page with the user's refer link.
 */
public class ReferEarnPageFragment extends Fragment {

    public static ReferEarnPageFragment newInstance() {
        return new ReferEarnPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_refer_earn_page, container, false);
    }
}
