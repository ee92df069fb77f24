/*
 * Backs a selectable list of expertise entries, shown in a dialog, in either single-select or
 * multi-select mode chosen at construction. In multi-select mode a tap toggles the entry's
 * selected flag, and selectedList later collects the flagged entries. In single-select mode a tap
 * selects the entry, unselects the row picked before, passes the choice to the
 * SingleSelectListener and dismisses the dialog given to attachWith. Selection state lives on the
 * Expertise objects themselves, while selectedPosition tracks the single-select row.
 */
package com.lantazo.ring.jobs.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.jobs.InformationDialogs.SingleSelectListener;
import com.lantazo.ring.jobs.model.Expertise;

import java.util.ArrayList;

public class ExpandListAdapter extends RecyclerView.Adapter<ExpandListAdapter.ExpandItemViewHolder>{

    private ArrayList<Expertise> items = new ArrayList<>();
    private Context context;

    /**
     * Position of the row currently selected in single-select mode. It is -1 until a bind or a
     * click sees a selected row.
     */
    private int selectedPosition=-1;
    SingleSelectListener listener;
    /**
     * Stays null until attachWith is called; while it is null, a single-select tap leaves the
     * dialog open.
     */
    private Dialog dialog;
    private boolean multiSelect;

    public ExpandListAdapter( SingleSelectListener listener,boolean multi){
        this.listener = listener;
        multiSelect = multi;
    }
    /**
     * Appends entries not already held (by equals) and keeps their order. offset is the index of
     * the first new row. Example: with 3 rows held and 2 new ones added, the call notifies
     * positions 3 and 4 (offset 3, count 2).
     */
    public void addList(ArrayList<Expertise> data){
        int offset = items.size();
        for(Expertise item: data){
            if(!items.contains(item)){
                items.add(item);
            }
        }

        notifyItemRangeChanged(offset,getItemCount() - offset);
    }

    public void attachWith(Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Scans every row in list order, so the result follows list order, not tap order. It is empty
     * when nothing is selected.
     */
    public ArrayList<Expertise> selectedList(){

        ArrayList<Expertise> list = new ArrayList<>();
        for(Expertise item: items){
            if(item.isSelected()){
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void onBindViewHolder(@NonNull ExpandItemViewHolder holder, int position) {
        Expertise expertise = items.get(position);

        holder.nameText.setText(expertise.getName());

        if(expertise.isSelected()){
            holder.container.setBackgroundColor(ContextCompat.getColor(App.getContext(),R.color.search_box_color));
            holder.checkIcon.setVisibility(View.VISIBLE);
            // Binding also records a pre-selected row, so a selection present before any click is
            // the one cleared when a single-select click picks another row.
            selectedPosition = position;
            // context is set in onCreateViewHolder, which RecyclerView always runs before binding
            // the holder it creates.
            holder.nameText.setTextColor(context.getResources().getColor(R.color.tree_poppy_color));

        }else{
            holder.container.setBackgroundColor(ContextCompat.getColor(App.getContext(),R.color.white));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
            holder.checkIcon.setVisibility(View.GONE);
        }

        // Only the last row hides its divider.
        if(position==getItemCount()-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling redraws only this row and leaves other selections untouched.
                if(multiSelect){
                    expertise.setSelected(!expertise.isSelected());
                    notifyItemChanged(position);
                }else{
                    // Single selection: clear the previous pick, report the new one and close the dialog
                    expertise.setSelected(true);

                    // This step is skipped when there is no earlier pick or when the same row is
                    // tapped again. A re-tapped row stays selected and is still reported, and the
                    // dialog still closes. Example: rows 0–3 with row 1 selected; tapping row 3
                    // flags row 3, unflags row 1, redraws both and reports row 3's entry.
                    if(selectedPosition!=-1 && selectedPosition!=position){
                        items.get(selectedPosition).setSelected(false);
                        notifyItemChanged(selectedPosition);
                    }

                    selectedPosition=position;
                    notifyItemChanged(selectedPosition);

                    if(listener!=null) {
                        listener.onInformationSelected(expertise);
                    }
                    if(dialog!=null)
                        dialog.dismiss();
                }

            }
        });
    }

    @NonNull
    @Override
    public ExpandItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.job_expand_item_layout, parent, false);
        return new ExpandItemViewHolder(view);
    }

    public class ExpandItemViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText;
        private ImageView checkIcon;
        private View divider;
        private ConstraintLayout container;

        public ExpandItemViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name_tv);
            checkIcon = itemView.findViewById(R.id.selected_iv);
            divider = itemView.findViewById(R.id.item_divider);
            container = itemView.findViewById(R.id.layout_container);
        }
    }
}
