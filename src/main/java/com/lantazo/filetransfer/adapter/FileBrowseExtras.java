/*
 * Backs the file transfer menu grid. Entry i shows FileTransferMenuActivity.menuTitles[i] and
 * menuIcons[i], and the number of entries is taken from menuTitles. When a TransferListener is
 * given, a tap only hands it the entry's index. Without one, the adapter itself starts the
 * settings, history or my-files screen, chosen by the entry's title resource, and any other entry
 * shows a short "coming soon" toast. The class also holds two extra keys for the picker screens
 * that it does not read itself.
 */
package com.lantazo.filetransfer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.FileBrowsingActivity;
import com.lantazo.filetransfer.FileTransferHistoryActivity;
import com.lantazo.filetransfer.FileTransferMenuActivity;
import com.lantazo.filetransfer.FileTransferSettingsActivity;
import com.lantazo.filetransfer.listener.TransferListener;
import com.lantazo.ring.R;

/**
 * The file transfer menu's grid (FileTransferMenuActivity.menuTitles and menuIcons): settings,
 * history, my files open their screens, the rest are not there yet. A transfer listener, when
 * given, gets the tapped entry's index instead. Also names the picker screens' extras.
 */
public class FileBrowseExtras extends RecyclerView.Adapter<FileBrowseExtras.Holder> {
    /**
     * These keys are only declared here. The screens that put and read them use these names.
     */
    public static final String EXTRA_DELETE_MODE = "browse_delete_mode";
    public static final String EXTRA_FROM_HISTORY = "browse_from_history";

    private final Context context;
    /**
     * May be null. A null listener switches the adapter to opening the screens itself.
     */
    private final TransferListener listener;

    public FileBrowseExtras(Context context, TransferListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.file_transfer_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The two arrays are indexed in parallel, so menuIcons must hold at least as many entries
        // as menuTitles.
        holder.title.setText(FileTransferMenuActivity.menuTitles[position]);
        holder.icon.setImageResource(FileTransferMenuActivity.menuIcons[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(position);
            }
        });
    }

    private void open(int position) {
        if (listener != null) {
            // The second argument is always null here, and no screen is started when a listener is
            // set.
            listener.onAction(position, null);
            return;
        }
        // The branch is chosen by the entry's title string resource, not by its position, so
        // reordering the menu arrays keeps each entry opening the same screen.
        switch (FileTransferMenuActivity.menuTitles[position]) {
            case R.string.file_transfer_settings:
                context.startActivity(new Intent(context, FileTransferSettingsActivity.class));
                break;
            case R.string.file_transfer_history:
                context.startActivity(new Intent(context, FileTransferHistoryActivity.class)
                        .putExtra("file_transfer_histroy_screen", 3));
                break;
            case R.string.file_transfer_my_files:
                // My files starts browsing at the root path of external storage.
                context.startActivity(new Intent(context, FileBrowsingActivity.class)
                        .putExtra(FileExtras.EXTRA_FOLDER_NAME, Environment.getExternalStorageDirectory().getAbsolutePath()));
                break;
            default:
                Toast.makeText(context, context.getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return FileTransferMenuActivity.menuTitles.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView icon;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.menu_item_title);
            icon = (ImageView) view.findViewById(R.id.menu_item_icon);
        }
    }
}
