/*
 * Shows the display names of all contacts, sorted by name, in a plain list that is read once per
 * view creation. When PermissionUtils reports that contacts may not be read, the query is skipped
 * and the list stays empty. Rows cannot be selected.
 */
package com.lantazo.filetransfer.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lantazo.ring.R;
import com.lantazo.utils.PermissionUtils;

import java.util.ArrayList;

/**
 * The picker's contacts: the names of the phone's contacts, when the app may read them.
 */
public class ContactFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        ListView list = (ListView) view.findViewById(R.id.fragment_album_list);
        ArrayList<String> names = new ArrayList<>();
        if (PermissionUtils.check_READ_CONTACTS_Permission(getContext())) {
            // Only the display-name column is requested, so it is column 0 below. The same column
            // sets the sort order.
            Cursor c = getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, ContactsContract.Contacts.DISPLAY_NAME);
            // A null cursor leaves the list empty. Otherwise every row is read and the cursor is
            // closed after the last one.
            if (c != null) {
                while (c.moveToNext()) names.add(c.getString(0));
                c.close();
            }
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        return view;
    }
}
