/*
 * Shows an album's songs in a grid, with the title and artist of each. A tap adds the song to the
 * selection held by the FileSelectionManager singleton, or removes it, keyed by the song's URL.
 * Then that row is redrawn and the screen is told. Because the selection lives in the singleton
 * and not in the adapter, a row's highlight is read again on every bind, and selections made on
 * other screens count towards the "anything chosen" flag sent to the listener.
 */
package com.lantazo.filetransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.FileTransferUtils;
import com.lantazo.filetransfer.datamodel.SelectedFileModel;
import com.lantazo.filetransfer.listener.OnSelectAllListener;
import com.lantazo.filetransfer.utils.FileSelectionManager;
import com.lantazo.newsfeed.helper.MediaItem;
import com.lantazo.ring.R;
import com.lantazo.utils.SelectionHelper;

import java.util.ArrayList;

/**
 * Songs of an album in a grid: title and artist. A tap chooses or drops the song in the shared
 * selection, and the screen (an OnSelectAllListener) hears whether anything is chosen.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> implements SelectionHelper {
    private final Context context;
    private final ArrayList<MediaItem> songs;

    public AlbumAdapter(Context context, ArrayList<MediaItem> songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.file_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final MediaItem song = songs.get(position);
        holder.name.setText(song.getTitle());
        holder.details.setText(song.getArtist());
        // The highlight comes from the shared selection on each bind, so a recycled row always
        // shows the state of the song it now holds.
        boolean selected = FileSelectionManager.getInstance().isSelected(song.getUrl());
        // A colour of 0 is fully transparent, which clears a highlight left on a recycled view.
        holder.itemView.setBackgroundColor(selected ? ContextCompat.getColor(context, R.color.log_selected_color) : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This checks the selection again at click time instead of using the bound value,
                // because selectAll or another screen may have changed it since the row was bound.
                if (FileSelectionManager.getInstance().isSelected(song.getUrl())) {
                    FileSelectionManager.getInstance().unselect(song.getUrl());
                } else {
                    FileSelectionManager.getInstance().select(toSelected(song));
                }
                // getAdapterPosition gives the row's current position, which stays right after
                // inserts or moves that the bound position would miss.
                notifyItemChanged(holder.getAdapterPosition());
                selectionChanged();
            }
        });
    }

    /**
     * Songs are always added as TYPE_AUDIO, and the URL serves both as the file path and as the
     * selection key.
     */
    private static SelectedFileModel toSelected(MediaItem song) {
        SelectedFileModel model = new SelectedFileModel();
        model.setFileType(FileTransferUtils.TYPE_AUDIO);
        model.setFilePath(song.getUrl());
        model.setTitle(song.getTitle());
        return model;
    }

    /**
     * Sends the shared notification first. Then it tells the listener whether the whole selection
     * is non-empty, so a song chosen on another screen keeps the flag true even if none is chosen
     * here.
     */
    private void selectionChanged() {
        FileTransferUtils.notifySelectionChanged(context);
        if (context instanceof OnSelectAllListener) {
            ((OnSelectAllListener) context).onSelect(FileSelectionManager.getInstance().getSelectedFiles().size() > 0);
        }
    }

    @Override
    public void selectAll(boolean select) {
        // Every song in the list is selected or unselected, one call per song, and then all rows
        // are redrawn once.
        for (MediaItem song : songs) {
            if (select) {
                FileSelectionManager.getInstance().select(toSelected(song));
            } else {
                FileSelectionManager.getInstance().unselect(song.getUrl());
            }
        }
        notifyDataSetChanged();
        selectionChanged();
    }

    /** Songs are not deleted from here; the chosen ones are dropped from the selection. */
    @Override
    public void deleteSelected() {
        // unselect is called for every song in the list, whether it was chosen or not. No file is
        // touched.
        selectAll(false);
    }

    @Override
    public int getItemCount() {
        return songs.size();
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
