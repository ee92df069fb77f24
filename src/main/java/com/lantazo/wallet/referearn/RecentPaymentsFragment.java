/*
 * A fragment whose view is only the inflated recent payments layout; it keeps no state, so
 * newInstance takes no arguments.
 */
package com.lantazo.wallet.referearn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lantazo.ring.R;

/**
 * The recent payments page of the refer-and-earn screens.
 */
public class RecentPaymentsFragment extends Fragment {

    public static RecentPaymentsFragment newInstance() {
        return new RecentPaymentsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_recent_payments, container, false);
    }
}
