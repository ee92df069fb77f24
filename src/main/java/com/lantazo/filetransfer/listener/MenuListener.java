/*
 * Implemented by the screen that hosts a file list. The list reports the tapped image's position
 * within items, and its selected count, its total count and whether selection mode is on.
 */
package com.lantazo.filetransfer.listener;

import com.lantazo.filetransfer.datamodel.FileModel;

import java.util.ArrayList;

/**
 * A file list's screen: opens an image of the list full size and hears how many files are
 * selected.
 */
public interface MenuListener {
    void showFullImage(int position, ArrayList<FileModel> items);

    void onSelectionCountChanged(int selectedCount, int totalCount, boolean inSelectionMode);
}
