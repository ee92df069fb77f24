/*
 * Binds a list of scheduled lives to rows, each showing a date line and a time line formatted from
 * the same stored time. The adapter keeps the caller's list object itself, so edits the caller
 * makes to that list show up only after refresh. The holder looks up the two text views once, so
 * binding a row only sets their text.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.model.LiveSchedule;
import com.lantazo.ring.DateTimeUtils;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * Rows of scheduled lives: the date and the time each is planned for.
 */
public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.ScheduleHolder> {

    private final ArrayList<LiveSchedule> schedules;
    private final Activity activity;

    public ScheduleListAdapter(ArrayList<LiveSchedule> schedules, Activity activity) {
        this.schedules = schedules;
        this.activity = activity;
    }

    @Override
    public ScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity's inflater; attachToRoot is false because RecyclerView
        // attaches each row itself.
        return new ScheduleHolder(LayoutInflater.from(activity).inflate(R.layout.live_schedule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ScheduleHolder holder, int position) {
        // The same time value feeds both labels: one pattern gives day, month name and year, the
        // other a 12-hour clock with its AM/PM marker.
        long time = schedules.get(position).getUtcTime();
        holder.date.setText(DateTimeUtils.format(time, "dd MMM yyyy"));
        holder.time.setText(DateTimeUtils.format(time, "hh:mm a"));
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    /**
     * notifyDataSetChanged rebinds every row and reports no finer change, so any change to the
     * list needs this call.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    static class ScheduleHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView time;

        ScheduleHolder(View view) {
            super(view);
            date = view.findViewById(R.id.schedule_item_date);
            time = view.findViewById(R.id.schedule_item_time);
        }
    }
}
