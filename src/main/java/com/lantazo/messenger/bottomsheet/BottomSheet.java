/*
 * Inflates a menu resource into a Menu, and when shown, renders each visible item as a text row in
 * a bottom sheet dialog. The Builder collects the activity, the menu resource and a click
 * listener, and build inflates the menu. Callers may change items through getMenu before show,
 * since show reads the menu again each time.
 */
package com.lantazo.messenger.bottomsheet;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of menu entries sliding up from the bottom; tapping an enabled entry tells the
 * listener the entry's id and closes the sheet.
 */
public class BottomSheet {
    private final Activity activity;
    private final Menu menu;
    private final DialogInterface.OnClickListener listener;
    private BottomSheetDialog dialog;

    private BottomSheet(Activity activity, Menu menu, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.menu = menu;
        this.listener = listener;
    }

    public Menu getMenu() {
        return menu;
    }

    public void show() {
        // Each show builds a new dialog and new rows from the menu's current state.
        dialog = new BottomSheetDialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(activity);
            row.setText(item.getTitle());
            row.setPadding(48, 36, 48, 36);
            // A disabled row is shown, but its click listener never fires.
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(v -> {
                // The sheet closes before the listener runs; the item's id arrives as the
                // listener's which argument.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, item.getItemId());
                }
            });
            list.addView(row);
        }
        dialog.setContentView(list);
        dialog.show();
    }

    /** Builds a sheet from a menu resource. */
    public static class Builder {
        private final Activity activity;
        private int menuRes;
        private DialogInterface.OnClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder sheet(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        public Builder listener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet build() {
            // The PopupMenu only supplies an empty Menu to inflate into and is never shown. sheet
            // must be called before build, since a menuRes of 0 names no resource.
            Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
            activity.getMenuInflater().inflate(menuRes, menu);
            return new BottomSheet(activity, menu, listener);
        }
    }
}
