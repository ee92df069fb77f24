/*
 * Binds each user of the given list to a row inflated from dialpad_result_item: name, ring id, and
 * a presence mark shown only for a presence above zero. The list belongs to the caller, which
 * changes it and then notifies the adapter. A tap sends the user's id and full name to the click
 * listener, then asks the select listener to scroll to the row's current position.
 */
package com.lantazo.voicecall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.user.UserInfo;

import java.util.ArrayList;

/**
 * The dialpad's matching contacts: name, ring number and whether they are online. A tap makes
 * the contact the one to call and scrolls it into view.
 */
public class DialpadResultsAdapter extends RecyclerView.Adapter<DialpadResultsAdapter.ContactHolder> {
    /**
     * The caller's list itself, read on every bind and every count.
     */
    private final ArrayList<UserInfo> users;
    private final Context context;
    private final ContactClickListener clickListener;
    private final ContactSelectListener selectListener;

    public DialpadResultsAdapter(ArrayList<UserInfo> users, Context context, ContactClickListener clickListener,
            ContactSelectListener selectListener) {
        this.users = users;
        this.context = context;
        this.clickListener = clickListener;
        this.selectListener = selectListener;
    }

    /** Redraws the row of this user. */
    public void updateItem(UserInfo user) {
        // The user is found with indexOf, so by UserInfo's equals. A user not in the list gives -1
        // and redraws nothing.
        int position = users.indexOf(user);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(context).inflate(R.layout.dialpad_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContactHolder holder, int position) {
        final UserInfo user = users.get(position);
        holder.name.setText(user.getFullName());
        holder.number.setText(user.getRingId());
        // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not the
        // user is online.
        holder.presence.setVisibility(user.getPresence() > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.setTarget(user.getUtId(), user.getFullName());
                // The position is read at tap time, not at bind time, so it stays right after rows
                // above it have moved.
                selectListener.smoothScrollTo(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class ContactHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView number;
        final View presence;

        ContactHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.dialpad_result_name);
            number = (TextView) itemView.findViewById(R.id.dialpad_result_number);
            presence = itemView.findViewById(R.id.dialpad_result_presence);
        }
    }
}
