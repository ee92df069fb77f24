package com.lantazo.filetransfer.fragment;

import androidx.fragment.app.Fragment;

/**
 * The menu screen's fragment slot; the menu itself is the activity's grid.
 */
public class MenuFragment extends Fragment {
}
