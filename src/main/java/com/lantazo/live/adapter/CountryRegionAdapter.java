/*
 * Binds the caller's list of country names into cells. A tap looks at how the hosting activity was
 * started and either opens the grid screen or returns a result. getCount and refreshList give the
 * list size and a full redraw.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.LiveStreamersGridActivity;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * Country names in cells. A tap opens the country's streams, or returns the chosen country to a
 * screen that asked for it as a result.
 */
public class CountryRegionAdapter extends RecyclerView.Adapter<CountryRegionAdapter.CountryHolder> {

    private final Activity activity;
    /**
     * The list is held by reference, so changes the caller makes appear after refreshList.
     */
    private final ArrayList<String> countries;
    private final int type;
    private final boolean countryFilter;

    public CountryRegionAdapter(Activity activity, ArrayList<String> countries, int type, boolean countryFilter) {
        this.activity = activity;
        this.countries = countries;
        this.type = type;
        this.countryFilter = countryFilter;
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryHolder(LayoutInflater.from(activity).inflate(R.layout.country_region_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryHolder holder, int position) {
        // The country is captured on each bind, so a recycled cell reports the country it shows
        // now.
        final String country = countries.get(position);
        holder.name.setText(country);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCallingActivity is null when the activity was not started for a result. In
                // that case the tap opens LiveStreamersGridActivity for the country and leaves
                // this screen open.
                if (activity.getCallingActivity() == null) {
                    LiveStreamersGridActivity.start(activity, country);
                    return;
                }
                // Otherwise the country goes back in the result intent under EXTRA_COUNTRY with
                // RESULT_OK, and finish returns to the caller.
                Intent result = new Intent();
                result.putExtra(LiveConstants.EXTRA_COUNTRY, country);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public int getCount() {
        return countries.size();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CountryHolder(View view) {
            super(view);
            name = view.findViewById(R.id.country_name);
        }
    }
}
