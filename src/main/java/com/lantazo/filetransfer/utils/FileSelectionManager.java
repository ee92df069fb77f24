/*
 * Keeps one process-wide selection behind a lazily created singleton. select appends a file by
 * path, unselect removes a path and renumbers the rest, and isSelected scans the entries comparing
 * paths. getSelectedFiles returns the live map, so callers see, and can change, the same entries.
 */
package com.lantazo.filetransfer.utils;

import com.lantazo.filetransfer.datamodel.SelectedFileModel;
import com.lantazo.filetransfer.listener.FileSendingListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The files chosen for sending, shared by all picker screens. Entries are keyed 0..size-1 in the
 * order they were chosen; the listener is told when the user is done choosing.
 */
public class FileSelectionManager {
    private static FileSelectionManager instance;
    private final LinkedHashMap<Integer, SelectedFileModel> selectedFiles = new LinkedHashMap<>();
    private FileSendingListener listener;

    /**
     * Synchronized so that two threads asking at the same moment get the same instance.
     */
    public static synchronized FileSelectionManager getInstance() {
        if (instance == null) {
            instance = new FileSelectionManager();
        }
        return instance;
    }

    public LinkedHashMap<Integer, SelectedFileModel> getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Scans every entry, so the cost grows with the size of the selection, and paths must match
     * exactly.
     */
    public boolean isSelected(String path) {
        for (SelectedFileModel model : selectedFiles.values()) {
            if (model.getFilePath().equals(path)) return true;
        }
        return false;
    }

    /** Adds the file unless its path is already selected. */
    public void select(SelectedFileModel model) {
        if (!isSelected(model.getFilePath())) {
            // While the keys stay 0..size-1, the current size is the next free key, so the new
            // file takes the last place. With keys 0, 1 and 2 it gets key 3.
            selectedFiles.put(selectedFiles.size(), model);
        }
    }

    /** Removes the file of this path; the others move up so the keys stay 0..size-1. */
    public void unselect(String path) {
        // Drops every entry with this path and re-puts the rest from key 0. Removing key 1 of 0..3
        // gives the old entries 0, 2 and 3 the keys 0, 1 and 2.
        ArrayList<SelectedFileModel> rest = new ArrayList<>();
        for (SelectedFileModel model : selectedFiles.values()) {
            if (!model.getFilePath().equals(path)) rest.add(model);
        }
        selectedFiles.clear();
        for (SelectedFileModel model : rest) {
            selectedFiles.put(selectedFiles.size(), model);
        }
    }

    public void setListener(FileSendingListener listener) {
        this.listener = listener;
    }

    public FileSendingListener getSelectionCallback() {
        return listener;
    }
}
