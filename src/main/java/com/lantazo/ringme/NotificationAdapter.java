/*
 * Binds NotificationItem rows to a RecyclerView and uses each item's type to choose between the
 * notification row layout and the loading row layout. The caller's list is held by reference, so
 * addLoadingView and removeLoadingView change that same list while a page loads. A tap on a row
 * marks the item seen locally and reports it through ServerRequests with the role id. It then
 * redraws the row and passes rows with content to the listener.
 */
package com.lantazo.ringme;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.model.UserRoleDto;
import com.lantazo.ring.R;

import java.util.ArrayList;

import app.request.ServerRequests;

/**
 * The notification list's rows: who did what, unseen rows in bold, and a loading row at the end
 * while a page is on its way. Tapping an unseen row marks it seen on the server; a row about a
 * media content asks the listener to open it.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_NOTIFICATION = 1;
    public static final int TYPE_LOADING = 2;

    /** Told when a row about a media content is tapped. */
    public interface NotificationAdapterListener {
        void onMediaNotificationClicked(String contentID, long utID);
    }

    private ArrayList<NotificationItem> notificationArrayList;
    private final Activity activity;
    private final NotificationAdapterListener listener;
    private final UserRoleDto userRole;
    /**
     * One shared placeholder. NotificationItem keeps Object's identity equality, so contains and
     * indexOf find exactly this instance, and the list holds at most one loading row.
     */
    private final NotificationItem loadingItem = new NotificationItem(TYPE_LOADING);

    public NotificationAdapter(ArrayList<NotificationItem> list, Activity activity, NotificationAdapterListener listener, UserRoleDto userRole) {
        this.notificationArrayList = list;
        this.activity = activity;
        this.listener = listener;
        this.userRole = userRole;
    }

    /**
     * Swaps the backing list without telling the RecyclerView, so the caller has to notify it;
     * otherwise the view keeps drawing the old list's count and rows.
     */
    public void setNotificationArrayList(ArrayList<NotificationItem> list) {
        this.notificationArrayList = list;
    }

    public void addLoadingView() {
        if (!notificationArrayList.contains(loadingItem)) {
            notificationArrayList.add(loadingItem);
            notifyItemInserted(notificationArrayList.size() - 1);
        }
    }

    public void removeLoadingView() {
        // The row is looked up rather than assumed to be last, so it is still removed when rows
        // were appended after it.
        int index = notificationArrayList.indexOf(loadingItem);
        if (index >= 0) {
            notificationArrayList.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return notificationArrayList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return notificationArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_LOADING ? R.layout.notification_loading_row : R.layout.notification_item_row;
        // ViewHolder is abstract, hence the empty anonymous subclass; the row's views are found
        // again in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NotificationItem item = notificationArrayList.get(position);
        if (item.getItemType() == TYPE_LOADING) {
            return;
        }
        TextView text = holder.itemView.findViewById(R.id.notification_text);
        // A missing profile gives an empty name instead of passing null into the formatted text.
        String name = item.getFrndDto() == null ? "" : item.getFrndDto().getFullName();
        text.setText(activity.getString(R.string.notification_row_text, name, item.getMessageType()));
        text.setTypeface(null, item.isSeen() ? Typeface.NORMAL : Typeface.BOLD);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is marked seen before the request so that the redraw shows normal
                // weight at once; tapping a row that is already seen sends nothing.
                if (!item.isSeen()) {
                    item.setSeen(true);
                    ArrayList<NotificationItem> seen = new ArrayList<>();
                    seen.add(item);
                    ServerRequests.sendNotificationChangeStatus(seen, userRole.getRoleId());
                    // The index is looked up again because the row may have moved since it was
                    // bound.
                    notifyItemChanged(notificationArrayList.indexOf(item));
                }
                // Media is opened whether or not the row was unseen, and the content owner id is
                // passed as utID.
                if (item.getContentID() != null) {
                    listener.onMediaNotificationClicked(item.getContentID(), item.getContntOnrID());
                }
            }
        });
    }
}
