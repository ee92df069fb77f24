/*
 * A runnable for the browsing screen. listFolder builds the listing on the calling thread; then
 * the UI thread refills the activity's file list in place and installs a new FileAdapter, which
 * also becomes the screen's selection helper. listFolder is static and needs no activity.
 */
package com.lantazo.filetransfer;

import android.os.Environment;

import com.lantazo.filetransfer.adapter.FileAdapter;
import com.lantazo.filetransfer.datamodel.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the browsing screen's folder (the shared storage when none was given): folders first,
 * then files, each by name; then shows them on the main thread.
 */
public class FileLoadTask implements Runnable {
    private final FileBrowsingActivity activity;

    public FileLoadTask(FileBrowsingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null folderName falls back to the external storage root.
        File folder = activity.folderName != null ? new File(activity.folderName) : Environment.getExternalStorageDirectory();
        final ArrayList<FileModel> files = listFolder(folder);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing and refilling keeps the same list object, which other code on the
                // activity, such as the page indicator, reads.
                activity.files.clear();
                activity.files.addAll(files);
                activity.fileAdapter = new FileAdapter(activity, activity.files);
                activity.selectionHelper = activity.fileAdapter;
                activity.fileRecyclerView.setAdapter(activity.fileAdapter);
            }
        });
    }

    /** The folder's folders, then files, each by name. */
    public static ArrayList<FileModel> listFolder(File folder) {
        File[] children = folder.listFiles();
        // listFiles returns null when the path is not a readable folder; that case gives an empty
        // listing instead of a crash.
        ArrayList<File> sorted = new ArrayList<>(children == null ? Collections.<File>emptyList() : Arrays.asList(children));
        Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders sort before files, and names within each group compare
                // case-insensitively. For example, folder "b", file "a2" and file "A.txt" order as
                // b, A.txt, a2.
                if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        ArrayList<FileModel> files = new ArrayList<>();
        for (File file : sorted) {
            FileModel model = new FileModel();
            model.setTitle(file.getName());
            model.setPath(file.getAbsolutePath());
            model.setDirectory(file.isDirectory());
            // Folders get size 0 and the generic file type; files are typed by their extension.
            model.setFileSize(file.isDirectory() ? 0 : file.length());
            model.setFileType(file.isDirectory() ? FileTransferUtils.TYPE_FILE : FileTransferUtils.typeOf(file.getName()));
            files.add(model);
        }
        return files;
    }
}
