/*
 * Binds a list of GroupInfo to RecyclerView rows inflated from chat_group_item, each showing a
 * name and a member count. setGroupList hands the list in and it is kept by reference, so whoever
 * fills it must call a notify method afterwards. Each bound row passes its tap, with the GroupInfo
 * it shows, to the GroupClickListener given at construction.
 */
package com.lantazo.messenger.groupchat.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.messenger.groupchat.model.GroupInfo;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * Rows of circles in the chat screens' group bar: the circle's name and member count. A tap is
 * reported to the listener.
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupHolder> {

    /** Hears a tap on a circle. */
    public interface GroupClickListener {
        void onGroupClick(GroupInfo group);
    }

    private final Activity activity;
    private final GroupClickListener listener;
    private ArrayList<GroupInfo> groupList = new ArrayList<>();

    public GroupListAdapter(Activity activity, GroupClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show on the next bind;
     * no notify happens here.
     */
    public void setGroupList(ArrayList<GroupInfo> groupList) {
        this.groupList = groupList;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(activity).inflate(R.layout.chat_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        final GroupInfo group = groupList.get(position);
        holder.name.setText(group.getGroupName());
        // Converted to text because setText with an int would be read as a string resource id.
        holder.count.setText(String.valueOf(group.getMemberCount()));
        // A fresh listener is set on every bind, so a recycled row reports the circle it now shows
        // rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGroupClick(group);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        GroupHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.group_name);
            count = (TextView) itemView.findViewById(R.id.group_member_count);
        }
    }
}
