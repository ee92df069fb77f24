/*
 * Fetches the sorted circles on its own thread, then posts to the group bar's handler. The handler
 * replaces the bar's list wholesale and refreshes the adapter, so the shared list only changes on
 * the handler's thread.
 */
package com.lantazo.messenger.customview;

import java.util.ArrayList;

import com.lantazo.messenger.groupchat.model.GroupInfo;

/**
 * Reads the known circles off the main thread and hands them to the group bar on its handler.
 */
class GroupLoadTask extends Thread {
    private final ShowGroupList view;

    GroupLoadTask(ShowGroupList view) {
        this.view = view;
    }

    @Override
    public void run() {
        final ArrayList<GroupInfo> groups = view.groupHelper.getGroupList();
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                view.groupList.clear();
                view.groupList.addAll(groups);
                view.updateAdapter();
            }
        });
    }
}
