/*
 * Lists files and folders and handles the shared file selection. A tap on a folder starts a new
 * FileBrowsingActivity with that folder's path. A tap on a file toggles it through
 * FileTransferUtils, redraws the row and then reports to the screen. The screen is told through
 * two optional interfaces that the context may implement: OnSelectAllListener gets whether
 * anything is chosen, and MenuListener gets the selection count and the list size. selectAll and
 * deleteSelected change the singleton FileSelectionManager and the list, then send the same
 * reports. A long press on a photo asks the MenuListener to show the list's images at full size.
 */
package com.lantazo.filetransfer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.FileBrowsingActivity;
import com.lantazo.filetransfer.FileTransferUtils;
import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.filetransfer.listener.MenuListener;
import com.lantazo.filetransfer.listener.OnSelectAllListener;
import com.lantazo.filetransfer.utils.FileSelectionManager;
import com.lantazo.filetransfer.utils.StorageUtils;
import com.lantazo.ring.R;
import com.lantazo.utils.SelectionHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of files and folders. A folder opens in FileBrowsingActivity; a file is chosen or dropped
 * in the shared selection, and the screen (an OnSelectAllListener or MenuListener) is told. A long
 * press on a photo shows it full size.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> implements SelectionHelper {
    private final Context context;
    private final ArrayList<FileModel> items;

    public FileAdapter(Context context, ArrayList<FileModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.file_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final FileModel item = items.get(position);
        holder.name.setText(item.getTitle());
        // Folders show no size line. For files, the byte count is formatted by StorageUtils.
        holder.details.setText(item.isDirectory() ? "" : StorageUtils.formatSize(item.getFileSize()));
        boolean selected = FileSelectionManager.getInstance().isSelected(item.getPath());
        // A colour of 0 is transparent, which clears a highlight left on a recycled row.
        holder.itemView.setBackgroundColor(selected ? ContextCompat.getColor(context, R.color.log_selected_color) : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folders are never selected here. A tap opens them on a new screen instead.
                if (item.isDirectory()) {
                    context.startActivity(new Intent(context, FileBrowsingActivity.class)
                            .putExtra(FileExtras.EXTRA_FOLDER_NAME, item.getPath()));
                } else {
                    // The toggle is done by FileTransferUtils. Only this row is redrawn before the
                    // listeners are told.
                    FileTransferUtils.toggleSelection(context, item);
                    notifyItemChanged(holder.getAdapterPosition());
                    selectionChanged();
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The press is consumed only for photos and only when the context is a
                // MenuListener. Returning false lets the view's default long-press handling run.
                if (item.getFileType() == FileTransferUtils.TYPE_PHOTO && context instanceof MenuListener) {
                    ((MenuListener) context).showFullImage(holder.getAdapterPosition(), items);
                    return true;
                }
                return false;
            }
        });
    }

    private void selectionChanged() {
        // This is the size of the whole shared selection, so it can include files chosen on other
        // screens. The second number sent to the MenuListener, items.size(), counts folders as
        // well.
        int count = FileSelectionManager.getInstance().getSelectedFiles().size();
        if (context instanceof OnSelectAllListener) {
            ((OnSelectAllListener) context).onSelect(count > 0);
        }
        if (context instanceof MenuListener) {
            ((MenuListener) context).onSelectionCountChanged(count, items.size(), true);
        }
    }

    /** Chooses every file of the list (folders stay out), or drops them all. */
    @Override
    public void selectAll(boolean select) {
        for (FileModel item : items) {
            // Folders are skipped, so "select all" chooses only the plain files of this list.
            if (item.isDirectory()) continue;
            if (select) {
                FileSelectionManager.getInstance().select(FileTransferUtils.toSelected(item));
            } else {
                FileSelectionManager.getInstance().unselect(item.getPath());
            }
        }
        FileTransferUtils.notifySelectionChanged(context);
        // All rows are redrawn because any of their highlights may have changed.
        notifyDataSetChanged();
        selectionChanged();
    }

    /** Deletes the chosen files of the list from the device. */
    @Override
    public void deleteSelected() {
        // The loop walks backwards so that removing index i never shifts an item that is still to
        // be visited. For example, with [a, b, c] and a and c chosen: i=2 removes c, i=0 removes
        // a, and b is left alone.
        for (int i = items.size() - 1; i >= 0; i--) {
            FileModel item = items.get(i);
            if (!item.isDirectory() && FileSelectionManager.getInstance().isSelected(item.getPath())) {
                new File(item.getPath()).delete();
                // Dropping the path from the selection as the row is removed keeps the selection
                // count from counting files that are no longer listed.
                FileSelectionManager.getInstance().unselect(item.getPath());
                items.remove(i);
            }
        }
        FileTransferUtils.notifySelectionChanged(context);
        notifyDataSetChanged();
        selectionChanged();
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
