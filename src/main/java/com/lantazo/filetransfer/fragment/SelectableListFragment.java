/*
 * Hands the tab's selection to its host activity as the selection listener whenever the tab
 * becomes visible. That happens either by paging to the tab or by resuming while it is visible, so
 * the toolbar acts on the list that is shown. Subclasses supply the selection through
 * getSelectionHelper.
 */
package com.lantazo.filetransfer.fragment;

import androidx.fragment.app.Fragment;

import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.FileTransferHistoryActivity;
import com.lantazo.utils.SelectionHelper;

/**
 * A tab whose list the toolbar's select-all and delete icons act on while the tab is shown.
 */
public abstract class SelectableListFragment extends Fragment {

    /** The list's selection, or null while it has none. */
    protected abstract SelectionHelper getSelectionHelper();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view exists, while the helper is still null.
        // The check in onResume covers that case by registering again later.
        if (isVisibleToUser) register();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) register();
    }

    protected void register() {
        SelectionHelper helper = getSelectionHelper();
        // With no selection yet, the listener registered earlier stays in place.
        if (helper == null) return;
        if (getActivity() instanceof CustomPhotoGalleryActivity) {
            ((CustomPhotoGalleryActivity) getActivity()).setSelectionListener(helper);
        } else if (getActivity() instanceof FileTransferHistoryActivity) {
            ((FileTransferHistoryActivity) getActivity()).setSelectionListener(helper);
        }
    }
}
