/*
 * Inflates the tab's layout and fills its text with the unread count that ChatLogManager keeps for
 * the sender named in the arguments.
 */
package com.lantazo.messenger.chatlog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lantazo.ring.R;

/**
 * The home's chat tab: the unread chat count of the sender it is opened for ("current_sender").
 */
public class ChatLogFragment extends Fragment {
    private TextView unreadText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_log_fragment, container, false);
        unreadText = view.findViewById(R.id.chat_log_unread);
        onlyNotify();
        return view;
    }

    /** Shows the unread count again, after it changed. */
    public void onlyNotify() {
        if (unreadText != null) {
            // Before onCreateView the text view is null and nothing happens, and with no arguments
            // the sender is 0. getString needs the fragment to be attached, so this should be
            // called only while it is.
            long sender = getArguments() == null ? 0 : getArguments().getLong("current_sender");
            unreadText.setText(getString(R.string.chat_log_unread, ChatLogManager.getInstance().size(sender)));
        }
    }
}
