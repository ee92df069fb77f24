/*
 * Shows the rows of the transfer history: the file name, its formatted size, and "from" or "to"
 * the peer's name. Selection is a flag on each FileModel, which a tap flips before only that row
 * is redrawn. getItems hands back the same list the adapter shows, so the caller can read the
 * flags and remove the marked rows.
 */
package com.lantazo.filetransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.filetransfer.utils.StorageUtils;
import com.lantazo.ring.R;

import java.util.List;

/**
 * Rows of the transfer history: file name, size, and to or from which peer. A tap marks a row
 * selected or not, for deleting.
 */
public class FileHistoryAdapter extends RecyclerView.Adapter<FileHistoryAdapter.Holder> {
    private final Context context;
    private final List<FileModel> items;

    public FileHistoryAdapter(Context context, List<FileModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the adapter's own list object. After changing it, the caller must notify the
     * adapter.
     */
    public List<FileModel> getItems() {
        return items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.file_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final FileModel item = items.get(position);
        holder.name.setText(item.getTitle());
        // A received file reads as its size, then " from " and the peer name. A sent file uses "
        // to " in place of " from ".
        holder.details.setText(StorageUtils.formatSize(item.getFileSize()) + (item.isReceived() ? " from " : " to ") + item.getPeerName());
        // The selection here is the model's own flag, not the shared FileSelectionManager, so
        // marking history rows leaves the file picker's selection unchanged.
        holder.itemView.setBackgroundColor(item.isSelected() ? ContextCompat.getColor(context, R.color.log_selected_color) : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView details;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.file_item_name);
            details = (TextView) view.findViewById(R.id.file_item_details);
        }
    }
}
