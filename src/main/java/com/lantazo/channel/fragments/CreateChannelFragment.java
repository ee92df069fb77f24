/*
 * Only inflates the create-channel layout; it sends no request, registers no listener and holds no
 * state, so nothing needs undoing when its view goes.
 */
package com.lantazo.channel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lantazo.ring.R;

/**
 * My channel's third tab, where a channel is created; it shows the tab's notice only, since the
 * app has no create-channel request.
 */
public class CreateChannelFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.channel_create_fragment, container, false);
    }
}
