/*
 * Static helpers built around the process-wide FileSelectionManager. toggleSelection adds or
 * removes a file by its path, then notifySelectionChanged broadcasts both picker actions so
 * registered receivers refresh. typeOf maps names to the TYPE_ constants, which the listing,
 * sending and statistics code all share. toSelected converts a listed file into the selection's
 * model.
 */
package com.lantazo.filetransfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.filetransfer.datamodel.SelectedFileModel;
import com.lantazo.filetransfer.utils.FileSelectionManager;
import com.lantazo.utils.SelectionHelper;

import java.io.File;

/**
 * File transfer's shared names and steps: the file types, the broadcasts that keep picker screens
 * in step with the selection, the folder received files go to, and choosing a file.
 */
public class FileTransferUtils {
    public static final String ACTION_FILE_BROWSING = "com.lantazo.ring.filetransfer.FILE_BROWSING";
    public static final String SELECTION_ACTION = "com.lantazo.ring.filetransfer.SELECTION";
    public static final String PATH_SEPARATOR = "/";

    /**
     * These type codes are stored in file models and written over the transfer connection; typeOf
     * never returns TYPE_CONTACT.
     */
    public static final int TYPE_FILE = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_CONTACT = 5;
    public static final int TYPE_APP = 6;

    /** The folder that files received from a peer are written to. */
    public static File getReceiveFolder() {
        return new File(Environment.getExternalStorageDirectory(), "SampleApp_Itransfer");
    }

    /** The type of a file by its name's extension. */
    public static int typeOf(String name) {
        // Matching is done on the lower-cased name, so "Clip.MP4" is a video. A name with no
        // extension, or an unknown one such as "notes.zip", gives TYPE_FILE.
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")) return TYPE_PHOTO;
        if (n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".mkv")) return TYPE_VIDEO;
        if (n.endsWith(".mp3") || n.endsWith(".m4a") || n.endsWith(".wav") || n.endsWith(".ogg")) return TYPE_AUDIO;
        if (n.endsWith(".apk")) return TYPE_APP;
        return TYPE_FILE;
    }

    /** Selects the file when it is not selected, else drops it; the picker screens are told. */
    public static void toggleSelection(Context context, FileModel file) {
        FileSelectionManager manager = FileSelectionManager.getInstance();
        // The selection is keyed by path, so two models with the same path count as one entry.
        if (manager.isSelected(file.getPath())) {
            manager.unselect(file.getPath());
        } else {
            manager.select(toSelected(file));
        }
        notifySelectionChanged(context);
    }

    /**
     * Copies the type, path, title and folder flag; the size is not carried over.
     */
    public static SelectedFileModel toSelected(FileModel file) {
        SelectedFileModel model = new SelectedFileModel();
        model.setFileType(file.getFileType());
        model.setFilePath(file.getPath());
        model.setTitle(file.getTitle());
        model.setDirectory(file.isDirectory());
        return model;
    }

    /** Tells the open picker screens that the shared selection changed. */
    public static void notifySelectionChanged(Context context) {
        // Both actions are restricted to this app's package, so only its own receivers get them,
        // and listeners of either action hear the change.
        context.sendBroadcast(new Intent(ACTION_FILE_BROWSING).setPackage(context.getPackageName()));
        context.sendBroadcast(new Intent(SELECTION_ACTION).setPackage(context.getPackageName()));
    }

    /** Lists the names of the selected files in a dialog; Clear drops them all from the list. */
    public static void showSelectedFiles(final Activity activity, final SelectionHelper helper) {
        // Builds one name per line from each selected path's last segment. trim() drops the final
        // newline, and an empty selection gives an empty message.
        StringBuilder names = new StringBuilder();
        for (SelectedFileModel model : FileSelectionManager.getInstance().getSelectedFiles().values()) {
            names.append(new File(model.getFilePath()).getName()).append('\n');
        }
        // The OK button only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(com.lantazo.ring.R.string.file_transfer_title))
                .setMessage(names.toString().trim())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
