/*
 * Builds and shows a white, untitled, cancellable dialog that lists Expertise items in a vertical
 * RecyclerView. It has a single-select form and a multi-select form, and the type of listener
 * passed picks the form. Both overloads inflate the same layout, set the title, and hand the list
 * to an ExpandListAdapter that is attached to the dialog. The cross icon dismisses the dialog
 * without reporting anything. In the multi-select form the OK button is made visible, and pressing
 * it reports the adapter's selected list and then dismisses.
 */
package com.lantazo.ring.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.ring.jobs.adapters.ExpandListAdapter;
import com.lantazo.ring.jobs.model.Expertise;
import com.lantazo.ring.ui.CustomLinearLayoutManager;

import java.util.ArrayList;

public class InformationDialogs {
	public interface SingleSelectListener {
		void onInformationSelected(Expertise expertise);
	}

	public interface MultiSelectListener {
		void onInformationSelected(ArrayList<Expertise> expertise);
	}

	public static void chooseInformation(final Activity activity, String title,
										 ArrayList<Expertise> list, final SingleSelectListener listener) {
		final Dialog infoDialog = new Dialog(activity);
		// The window feature must be requested before setContentView, because requesting it after
		// content has been added throws.
		infoDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		infoDialog.setContentView(R.layout.information_selection_layout);
		infoDialog.setCancelable(true);
		infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		RecyclerView recyclerView = infoDialog.findViewById(R.id.informationRecycleView);
		TextView heading = infoDialog.findViewById(R.id.title_tv);
		ImageView cancel = infoDialog.findViewById(R.id.cross_iv);
		recyclerView.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayout.VERTICAL, false));

		// In this form the listener goes straight to the adapter and no OK button is shown, so any
		// report of a choice comes from the adapter.
		final ExpandListAdapter adapter = new ExpandListAdapter(listener, false);

		recyclerView.setAdapter(adapter);
		adapter.attachWith(infoDialog);
		heading.setText(title);
		adapter.addList(list);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoDialog != null) {
					infoDialog.dismiss();
				}
			}
		});
		infoDialog.show();
	}

	public static void chooseInformation(final Activity activity, String title,
										 ArrayList<Expertise> list, final MultiSelectListener listener) {
		final Dialog infoDialog = new Dialog(activity);
		infoDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		infoDialog.setContentView(R.layout.information_selection_layout);
		infoDialog.setCancelable(true);
		infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		RecyclerView recyclerView = infoDialog.findViewById(R.id.informationRecycleView);
		TextView heading = infoDialog.findViewById(R.id.title_tv);
		ImageView cancel = infoDialog.findViewById(R.id.cross_iv);
		Button ok = infoDialog.findViewById(R.id.ok_btn);
		ok.setVisibility(View.VISIBLE);
		recyclerView.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayout.VERTICAL, false));

		// In this form no listener reaches the adapter; the choice is read back from it only when
		// OK is pressed.
		final ExpandListAdapter adapter = new ExpandListAdapter(null, true);

		recyclerView.setAdapter(adapter);
		adapter.attachWith(infoDialog);
		heading.setText(title);
		adapter.addList(list);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoDialog != null) {
					infoDialog.dismiss();
				}
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// selectedList() is read at click time, so it reflects whatever was toggled
					// while the dialog was open.
					listener.onInformationSelected(adapter.selectedList());
				}

				if (infoDialog != null) {
					infoDialog.dismiss();
				}
			}
		});
		infoDialog.show();
	}
}
