/*
 * Shows two lists, work items and commission entries, inside a single RecyclerView row that hosts
 * a nested list for each. The adapter always reports one item of view type 0, so
 * onCreateViewHolder builds one BenefitsViewHolder and onBindViewHolder fills it. Each list setter
 * replaces the stored list and calls notifyDataSetChanged, which rebinds that row and runs
 * bindWorkItems, then bindCommissionList. The theme and title flags are read only in the holder's
 * constructor, so they take effect only through the adapter constructor, before the row is first
 * created.
 */
package com.lantazo.communitywork.benefits;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.communitywork.model.CommissionInfo;
import com.lantazo.communitywork.model.WorkItem;

import java.util.ArrayList;

public class WorkBenefitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both lists start empty rather than null, so a bind before any setter just hides both inner
     * lists; the setters may still store null, which the bind methods treat like empty.
     */
    private ArrayList<CommissionInfo> commissionInfoList = new ArrayList<>();
    private ArrayList<WorkItem> workItemList = new ArrayList<>();
    private Activity activity;
    /**
     * The constructor overwrites this; true shows the two section title bars, false removes them
     * from layout.
     */
    private boolean showTitles = true;
    /**
     * Only 0 and 1 pick a title background; any other value keeps the background from the layout
     * file.
     */
    private int theme;

    public WorkBenefitsAdapter(Activity activity, boolean showTitles, int theme) {
        this.activity = activity;
        this.showTitles = showTitles;
        this.theme = theme;
    }

    /**
     * The list is kept by reference, not copied, so later changes to the caller's list show up on
     * the next bind.
     */
    public void setCommisionInfoList(ArrayList<CommissionInfo> commissionInfoList) {
        this.commissionInfoList = commissionInfoList;
        notifyDataSetChanged();
    }

    public void setWorkItemDTOArrayList(ArrayList<WorkItem> workItemList) {
        this.workItemList = workItemList;
        notifyDataSetChanged();
    }

    /**
     * A single view type keeps onCreateViewHolder on its inflating branch; any other value would
     * leave it returning null.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Row 0 is the only row, and the instanceof check confirms the holder is the type this
        // adapter creates before casting.
        if (position == 0 && holder instanceof BenefitsViewHolder) {
            BenefitsViewHolder wpe = (BenefitsViewHolder) holder;
            wpe.bindWorkItems();
            wpe.bindCommissionList();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0, which getItemViewType never produces.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View v1 = layoutInflater.inflate(R.layout.layout_work_benefits_list, parent, false);
            holder = new BenefitsViewHolder(v1);
        }
        return holder;
    }


    /**
     * Fixed at one row, the container for both nested lists; the row is shown even when both lists
     * are empty, and then only the title bars are visible if showTitles is true.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * An inner (non-static) class, because it reads the adapter's lists, activity, theme and
     * showTitles directly.
     */
    class BenefitsViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        private RecyclerView benefitsRecyclerView;
        private RecyclerView earnRecyclerView;
        private LinearLayout workTitleLayout;
        private LinearLayout commissionTitleLayout;

        private WorkEarnAdapter workItemAdapter;
        private BenefitAdapter benefitAdapter;

        BenefitsViewHolder(View view) {
            super(view);
            this.itemView = view;

            commissionTitleLayout = itemView.findViewById(R.id.linear_commission_title);
            workTitleLayout = itemView.findViewById(R.id.linear_work_title);

            if (theme == 0) {
                commissionTitleLayout.setBackgroundResource(R.color.ringid_light_color);
                workTitleLayout.setBackgroundResource(R.color.ringid_light_color);

            } else if (theme == 1) {
                commissionTitleLayout.setBackgroundResource(R.color.com_wo_probashi_ay_light);
                workTitleLayout.setBackgroundResource(R.color.com_wo_probashi_ay_light);
            }

            if (showTitles) {
                commissionTitleLayout.setVisibility(View.VISIBLE);
                workTitleLayout.setVisibility(View.VISIBLE);
            } else {
                commissionTitleLayout.setVisibility(View.GONE);
                workTitleLayout.setVisibility(View.GONE);
            }

            earnRecyclerView = itemView.findViewById(R.id.listRecyclerViewEarn);

            // Each nested list gets its own vertical layout manager, since one LayoutManager
            // instance cannot be attached to two RecyclerViews.
            LinearLayoutManager layoutManagerEarn = new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            layoutManagerEarn.setSmoothScrollbarEnabled(false);
            earnRecyclerView.setLayoutManager(layoutManagerEarn);

            benefitsRecyclerView = itemView.findViewById(R.id.recycleview_benefits);
            LinearLayoutManager layoutManagerBenefits = new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            layoutManagerBenefits.setSmoothScrollbarEnabled(false);
            benefitsRecyclerView.setLayoutManager(layoutManagerBenefits);

            // The inner lists stop taking part in nested scrolling; the version check limits the
            // call to API 21 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                earnRecyclerView.setNestedScrollingEnabled(false);
                benefitsRecyclerView.setNestedScrollingEnabled(false);
            }
            // Both inner lists start hidden; the bind methods make each visible only when its data
            // is non-empty.
            earnRecyclerView.setVisibility(View.GONE);


            // The commission adapter is made once per holder and reused on every bind, unlike the
            // work adapter, which is rebuilt each time.
            benefitAdapter = new BenefitAdapter(activity);
            benefitsRecyclerView.setAdapter(benefitAdapter);
            benefitsRecyclerView.setVisibility(View.GONE);
        }

        void bindCommissionList() {
            // A null or empty list hides the commission section; otherwise the whole list is
            // passed to addData again on each bind.
            if (commissionInfoList != null && commissionInfoList.size() > 0) {
                if (benefitAdapter != null) {
                    benefitAdapter.addData(commissionInfoList);
                }
                benefitsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                benefitsRecyclerView.setVisibility(View.GONE);
            }
        }


        void bindWorkItems() {
            if (workItemList != null && workItemList.size() > 0) {
                // A new WorkEarnAdapter is built on every bind, starting from an empty list with a
                // listener that ignores coin amount updates; it receives the real list only after
                // it is attached.
                workItemAdapter = new WorkEarnAdapter(activity, new ArrayList<>(), new WorkEarnAdapter.CoinAmountListener() {
                    @Override
                    public void updatedCoinAmount(int amount, String cType) {
                    }
                });
                workItemAdapter.setBtnVisibility(false);
                earnRecyclerView.setAdapter(workItemAdapter);
                workItemAdapter.setWorkItemDTOArrayList(workItemList);
                workItemAdapter.notifyDataSetChanged();
                earnRecyclerView.setVisibility(View.VISIBLE);
            } else {
                earnRecyclerView.setVisibility(View.GONE);
            }
        }
    }

}
