package com.lantazo.filetransfer.fragment;

import androidx.fragment.app.Fragment;

/**
 * The home screen's transfer slot: an empty fragment that keeps the container taken.
 */
public class TransferFragment extends Fragment {
}
