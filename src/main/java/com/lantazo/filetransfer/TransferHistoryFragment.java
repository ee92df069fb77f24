/*
 * A SelectableListFragment that serves as its own selection helper. selectAll and deleteSelected
 * act on the selected flags kept in the adapter's FileModel objects. Every load builds a fresh
 * FileHistoryAdapter from HistoryLoader, filtered through accepts().
 */
package com.lantazo.filetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.adapter.FileHistoryAdapter;
import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.filetransfer.fragment.SelectableListFragment;
import com.lantazo.filetransfer.history.HistoryLoader;
import com.lantazo.ring.R;
import com.lantazo.utils.SelectionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The history tab: every transfer, sent and received, newest first. Rows tapped are selected;
 * the toolbar selects all of them or deletes the selected ones from the history.
 */
public class TransferHistoryFragment extends SelectableListFragment implements SelectionHelper {
    private RecyclerView list;
    private FileHistoryAdapter adapter;

    /** Whether the entry belongs in this tab. */
    protected boolean accepts(FileModel entry) {
        // Accepts every entry, so this tab shows the whole history.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_list, container, false);
        list = (RecyclerView) view.findViewById(R.id.fragment_file_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run after list is assigned, since reload() sets its adapter on it.
        reload();
        return view;
    }

    private void reload() {
        List<FileModel> entries = new ArrayList<>();
        for (FileModel entry : new HistoryLoader(getContext()).getAllFiles()) {
            if (accepts(entry)) entries.add(entry);
        }
        // A new adapter over freshly loaded models, so selection flags set earlier are not carried
        // over.
        adapter = new FileHistoryAdapter(getContext(), entries);
        list.setAdapter(adapter);
    }

    @Override
    protected SelectionHelper getSelectionHelper() {
        return this;
    }

    @Override
    public void selectAll(boolean select) {
        // The flags are stored on the models, so the adapter only needs a full redraw.
        for (FileModel entry : adapter.getItems()) entry.setSelected(select);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSelected() {
        List<FileModel> selected = new ArrayList<>();
        for (FileModel entry : adapter.getItems()) {
            if (entry.isSelected()) selected.add(entry);
        }
        // An empty selection still calls deleteItems, with an empty list, before reloading.
        new HistoryLoader(getContext()).deleteItems(selected);
        // Reloading drops the deleted rows and clears all selection marks.
        reload();
    }
}
