/*
 * Reads the category list the hosting activity's intent carries under "dtos" and shows every entry
 * in a two-column grid through CategoryListAdapter.
 */
package com.lantazo.channel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.channel.utils.adapter.CategoryListAdapter;
import com.lantazo.channel.utils.model.ChannelCategory;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * All channel categories passed to the hosting activity under "dtos", in a grid.
 */
public class ChannelCategoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_recycler_fragment, container, false);
        // The cast is unchecked; a missing extra gives null, which the next check turns into an
        // empty list so the adapter always gets a non-null list.
        ArrayList<ChannelCategory> categories = (ArrayList<ChannelCategory>) getActivity().getIntent().getSerializableExtra("dtos");
        if (categories == null) {
            categories = new ArrayList<>();
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.channel_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Passing the list's own size as the cap makes CategoryListAdapter show every category
        // rather than only the first few.
        recyclerView.setAdapter(new CategoryListAdapter(getActivity(), categories, categories.size()));
        return view;
    }
}
