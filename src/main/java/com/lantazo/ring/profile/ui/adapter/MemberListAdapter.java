/*
 * Binds each GroupMember to a row and decides, row by row, whether the remove and admin buttons
 * show. That choice uses the viewer's admin flag, the signed-in user id and the super admin's
 * identity, which the setters must supply before binding. A button click sends its request
 * straight to ServerRequests and leaves the list as it is, so rows change only when the caller
 * passes new members and notifies the adapter.
 */
package com.lantazo.ring.profile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.account.session.SessionManager;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.group.GroupMember;

import java.util.ArrayList;

import app.request.ServerRequests;

/**
 * Rows of a circle's members: name and admin mark. An admin of the circle also gets, on every
 * row but the super admin's and their own, a button that removes the member and one that gives
 * or takes the admin role.
 */
public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.MemberHolder> {
    private ArrayList<GroupMember> members;
    private final Context context;
    private final long groupId;
    private boolean imAdmin;
    /**
     * Must stay non-null, since binding calls equalsIgnoreCase on it.
     */
    private String superAdminIdentity = "";

    public MemberListAdapter(ArrayList<GroupMember> members, Context context, long groupId) {
        this.members = members;
        this.context = context;
        this.groupId = groupId;
    }

    /**
     * Swaps only the list reference; the caller must call a notify method before the rows redraw.
     */
    public void setDataofMemberList(ArrayList<GroupMember> members) {
        this.members = members;
    }

    /**
     * Read at bind time, so after a change the rows must be bound again before the buttons show or
     * hide.
     */
    public void setImaADmin(boolean imAdmin) {
        this.imAdmin = imAdmin;
    }

    public void setRingidSuperAdmin(String superAdminIdentity) {
        this.superAdminIdentity = superAdminIdentity;
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(context).inflate(R.layout.group_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        final GroupMember member = members.get(position);
        holder.name.setText(member.getFirstName());
        holder.adminMark.setVisibility(member.getAdmin() ? View.VISIBLE : View.GONE);
        // Compares the row's user table id with the signed-in user's id, so an admin never gets
        // actions on their own row.
        boolean self = member.getUserTableId() == SessionManager.getInstance(context).getUserId();
        boolean superAdmin = superAdminIdentity.equalsIgnoreCase(member.getUserIdentity());
        // Example: if the viewer is an admin and the row is another ordinary member, both buttons
        // show. The same row seen by a non-admin, or the super admin's row, hides both.
        int actions = imAdmin && !self && !superAdmin ? View.VISIBLE : View.GONE;
        holder.removeButton.setVisibility(actions);
        holder.adminButton.setVisibility(actions);
        // The label follows the member's current admin flag, so the button offers the opposite of
        // the present state.
        holder.adminButton.setText(member.getAdmin() ? R.string.group_remove_admin : R.string.group_make_admin);
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member is captured when the row is bound, so the click acts on the member
                // this position held at that time.
                ServerRequests.removeGroupMember(groupId, member.getUserTableId());
            }
        });
        holder.adminButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If building or sending the admin change fails, the error is logged and the click
                // does nothing more.
                try {
                    ServerRequests.changeAdminRequest(member, groupId);
                } catch (Exception e) {
                    AppLog.printStackTrace("MemberListAdapter", e);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Looks up the four views once for each inflated row, so binding does not call findViewById.
     */
    static class MemberHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView adminMark;
        final TextView removeButton;
        final TextView adminButton;

        MemberHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.member_name);
            adminMark = (TextView) itemView.findViewById(R.id.member_admin_mark);
            removeButton = (TextView) itemView.findViewById(R.id.member_remove_btn);
            adminButton = (TextView) itemView.findViewById(R.id.member_admin_btn);
        }
    }
}
