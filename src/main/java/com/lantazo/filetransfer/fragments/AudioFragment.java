/*
 * Lists album names from MediaStoreReader.readAlbums in a plain list. Tapping a row starts
 * FileTransferAudioListActivity with that album's id and name as the ALBUM_ID and ALBUM_NAME
 * extras. The albums are read once, when the view is created.
 */
package com.lantazo.filetransfer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lantazo.filetransfer.FileTransferAudioListActivity;
import com.lantazo.filetransfer.MediaStoreReader;
import com.lantazo.ring.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The picker's audio: the albums of the media store's songs; an album opens its songs in
 * FileTransferAudioListActivity.
 */
public class AudioFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        ListView list = (ListView) view.findViewById(R.id.fragment_album_list);
        LinkedHashMap<Long, String> albums = MediaStoreReader.readAlbums(getContext());
        // The map's keys and values are copied into two lists in its iteration order, so the same
        // index in ids and names refers to the same album. The tapped position indexes both lists,
        // and the LinkedHashMap keeps the order in which readAlbums put the albums.
        final ArrayList<Long> ids = new ArrayList<>(albums.keySet());
        final ArrayList<String> names = new ArrayList<>(albums.values());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), FileTransferAudioListActivity.class);
                // The cast unboxes the Long, so putExtra stores a primitive long rather than a
                // Serializable, and the receiver can read it with getLongExtra.
                intent.putExtra("ALBUM_ID", (long) ids.get(position));
                intent.putExtra("ALBUM_NAME", names.get(position));
                startActivity(intent);
            }
        });
        return view;
    }
}
