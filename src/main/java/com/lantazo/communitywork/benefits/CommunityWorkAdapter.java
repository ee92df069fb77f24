/*
 * Computes its rows from four pieces of state set separately, not from one backing list: the
 * optional gold coin wallet, the profile card that is always present, the optional work row, and
 * the membership plans. Each setter replaces its piece and calls notifyDataSetChanged.
 * getItemCount, getItemViewType and onBindViewHolder then recompute positions from the same
 * walletRows and workRows offsets, so the three must stay in step. The inner holders read the
 * adapter's current fields at bind or tap time and pass taps to the listener.
 */
package com.lantazo.communitywork.benefits;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.communitywork.listener.CommunityWorkListener;
import com.lantazo.communitywork.model.Membership;
import com.lantazo.communitywork.model.WorkProfile;
import com.lantazo.earnmodule.EarnItemDTO;
import com.lantazo.ring.R;
import com.lantazo.wallet.model.CashWalletInfo;
import com.lantazo.walletgold.model.WalletGoldCoin;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The community work home list: the gold coin wallet (once it is known), the worker's profile
 * card, the work row (when the server offers one) and one row per membership plan. Taps go to
 * the CommunityWorkListener.
 */
public class CommunityWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The work and plan types share one layout and one holder class; only the binding differs.
     */
    private static final int VIEW_WALLET = 0;
    private static final int VIEW_PROFILE = 1;
    private static final int VIEW_WORK = 2;
    private static final int VIEW_PLAN = 3;

    private Activity activity;
    /**
     * Must be non-null before the first bind, because the profile row and the work row both
     * dereference it.
     */
    private WorkProfile workerProfile;
    private CommunityWorkListener listener;
    private WalletGoldCoin goldCoin;
    private EarnItemDTO earnItem;
    /**
     * Starts empty so getItemCount works before any plans arrive.
     */
    private ArrayList<Membership> membershipPlans = new ArrayList<>();

    public CommunityWorkAdapter(Activity activity, WorkProfile workerProfile, CommunityWorkListener listener) {
        this.activity = activity;
        this.workerProfile = workerProfile;
        this.listener = listener;
    }

    /**
     * The profile card and the work row both read this field, so a full refresh redraws both.
     */
    public void setWorkerProfile(WorkProfile workerProfile) {
        this.workerProfile = workerProfile;
        notifyDataSetChanged();
    }

    /**
     * A null item removes the work row.
     */
    public void setEarnItemDTO(EarnItemDTO earnItem) {
        this.earnItem = earnItem;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself; a null list shows no plans.
     */
    public void setMembershipPlan(ArrayList<Membership> membershipPlans) {
        // Holds the caller's list, so later changes to it show only after another notify.
        this.membershipPlans = membershipPlans != null ? membershipPlans : new ArrayList<Membership>();
        notifyDataSetChanged();
    }

    public void setGoldCoinData(WalletGoldCoin goldCoin) {
        this.goldCoin = goldCoin;
        notifyDataSetChanged();
    }

    /**
     * Either 0 or 1; it shifts every later row down by one while a gold coin wallet is set.
     */
    private int walletRows() {
        return goldCoin != null ? 1 : 0;
    }

    /**
     * Either 0 or 1, placed between the profile row and the first plan.
     */
    private int workRows() {
        return earnItem != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // The 1 is the profile row, which always exists; for example, a gold coin set, no earn
        // item and 3 plans give 1 + 1 + 0 + 3 = 5 rows.
        return walletRows() + 1 + workRows() + membershipPlans.size();
    }

    /**
     * Rows in order: wallet, profile, work, plans.
     */
    @Override
    public int getItemViewType(int position) {
        // With both optional rows, position 0 is the wallet, 1 the profile, 2 the work row and 3
        // onward the plans; with neither, position 0 is the profile and 1 onward the plans.
        if (position < walletRows()) {
            return VIEW_WALLET;
        }
        position -= walletRows();
        if (position == 0) {
            return VIEW_PROFILE;
        }
        // position now counts from the profile and is at least 1 here, so this is true only at
        // position 1 when a work row exists.
        if (position - 1 < workRows()) {
            return VIEW_WORK;
        }
        return VIEW_PLAN;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // VIEW_WORK and VIEW_PLAN both fall through to the default, so a recycled RowHolder may
        // move between a work row and a plan; that is why each bind method sets both texts and the
        // click listener.
        switch (viewType) {
            case VIEW_WALLET:
                return new WalletHolder(inflater.inflate(R.layout.item_comwo_wallet, parent, false));
            case VIEW_PROFILE:
                return new ProfileHolder(inflater.inflate(R.layout.item_comwo_profile, parent, false));
            default:
                return new RowHolder(inflater.inflate(R.layout.item_comwo_row, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from position, which matches the holder as long as no state
        // changed without a notify after it was created.
        int type = getItemViewType(position);
        // A plan's index subtracts every row above it; with wallet and work rows present, position
        // 3 gives 3 - 1 - 1 - 1 = 0, the first plan.
        if (type == VIEW_WALLET) {
            ((WalletHolder) holder).bind();
        } else if (type == VIEW_PROFILE) {
            ((ProfileHolder) holder).bind();
        } else if (type == VIEW_WORK) {
            ((RowHolder) holder).bindWork();
        } else {
            ((RowHolder) holder).bindPlan(membershipPlans.get(position - walletRows() - 1 - workRows()));
        }
    }

    /**
     * Inner rather than static, so bind reads the adapter's current goldCoin and the click
     * handlers reach its listener.
     */
    private class WalletHolder extends RecyclerView.ViewHolder {
        TextView goldBalance;
        TextView cashBalance;

        WalletHolder(View itemView) {
            super(itemView);
            goldBalance = itemView.findViewById(R.id.comwo_gold_balance);
            cashBalance = itemView.findViewById(R.id.comwo_cash_balance);
            // Set once at creation because the handlers capture no position or data, only the
            // adapter's listener.
            itemView.findViewById(R.id.comwo_gold_container).setOnClickListener(v -> listener.onGoldContainerClick());
            itemView.findViewById(R.id.comwo_cash_container).setOnClickListener(v -> listener.onCashContainerClick());
        }

        void bind() {
            // Locale.US keeps a dot as the decimal separator on every device, so 12.5 shows as
            // "12.50"; %.2f needs a floating-point or BigDecimal balance.
            goldBalance.setText(String.format(Locale.US, "%.2f", goldCoin.getGoldCoinBalance()));
            CashWalletInfo cash = goldCoin.getCashWallet();
            // A null cash wallet shows empty text rather than leaving a value from an earlier
            // bind.
            cashBalance.setText(cash != null ? String.valueOf(cash.getmMyCashBalance()) : "");
        }
    }

    /**
     * Inner, so bind and the handlers read the adapter's workerProfile as it is at that moment.
     */
    private class ProfileHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView status;
        TextView referCode;
        TextView walletBalance;
        TextView pendingOrder;
        TextView faqButton;

        ProfileHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.comwo_membership_name);
            status = itemView.findViewById(R.id.comwo_membership_status);
            referCode = itemView.findViewById(R.id.comwo_refer_code);
            walletBalance = itemView.findViewById(R.id.comwo_wallet_balance);
            pendingOrder = itemView.findViewById(R.id.comwo_pending_order);
            faqButton = itemView.findViewById(R.id.comwo_faq_btn);
            name.setOnClickListener(v -> listener.onMembershipStatusClick());
            status.setOnClickListener(v -> listener.onMembershipStatusClick());
            // The order is read when tapped, not when bound, so it comes from whichever profile
            // setWorkerProfile last gave.
            pendingOrder.setOnClickListener(v -> listener.onPendingOrderClick(workerProfile.getAgentOrderDTO()));
            faqButton.setOnClickListener(v -> listener.onFaqBtnClick());
            itemView.findViewById(R.id.comwo_summary_btn).setOnClickListener(v -> listener.onSummeryClick());
            itemView.findViewById(R.id.comwo_income_btn).setOnClickListener(v -> listener.onIncomeStatementClick());
            itemView.findViewById(R.id.comwo_payments_btn).setOnClickListener(v -> listener.onPaymentsClick());
            itemView.findViewById(R.id.comwo_job_reg_btn).setOnClickListener(v -> listener.onJobRegistrationClick());
            itemView.findViewById(R.id.comwo_shop_btn).setOnClickListener(v -> listener.onComShopBtnClick());
        }

        /**
         * Status 1 is a pending membership (its message shows), 3 a suspended one.
         */
        void bind() {
            Membership membership = workerProfile.getActivatedMembership();
            // With no activated membership, the name falls back to the no-membership string
            // resource.
            name.setText(membership != null ? membership.getName() : activity.getString(R.string.comwo_no_membership));
            if (workerProfile.getMembershipStatus() == 1) {
                status.setText(workerProfile.getPendingMembershipMsg());
            } else if (workerProfile.getMembershipStatus() == 3) {
                status.setText(R.string.comwo_membership_suspended);
            } else {
                // Every other status clears the text, so a rebind after a status change does not
                // keep the old message.
                status.setText("");
            }
            // Only visibility depends on the empty check; the formatted text is set either way.
            referCode.setVisibility(TextUtils.isEmpty(workerProfile.getReferCode()) ? View.GONE : View.VISIBLE);
            referCode.setText(activity.getString(R.string.comwo_refer_code, workerProfile.getReferCode()));
            CashWalletInfo wallet = workerProfile.getCommunityWallet();
            // Balance and currency are joined with one space, for example a balance of 150 and
            // currency X give "150 X"; a null wallet shows empty text.
            walletBalance.setText(wallet != null ? wallet.getmMyCashBalance() + " " + wallet.getmMyCashCurr() : "");
            pendingOrder.setVisibility(workerProfile.getAgentOrderDTO() != null ? View.VISIBLE : View.GONE);
            // This guard means getAgentName is reached only when an order exists.
            if (workerProfile.getAgentOrderDTO() != null) {
                pendingOrder.setText(activity.getString(R.string.comwo_pending_order, workerProfile.getAgentOrderDTO().getAgentName()));
            }
            faqButton.setVisibility(workerProfile.isShouldShowFaqBtn() ? View.VISIBLE : View.GONE);
            faqButton.setText(workerProfile.getFaqBtnTxt());
        }
    }

    /**
     * Shared by the work row and the plan rows, so every field that either bind method uses is set
     * on each bind.
     */
    private class RowHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView desc;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.comwo_row_title);
            desc = itemView.findViewById(R.id.comwo_row_desc);
        }

        /**
         * When work is not available, the server's message replaces the description.
         */
        void bindWork() {
            title.setText(earnItem.getTitle());
            // The server's message replaces the description only when work is unavailable and the
            // message is non-empty; an unavailable state with an empty message still shows the
            // earn item's description.
            boolean unavailable = !workerProfile.isWorkAvailable() && !TextUtils.isEmpty(workerProfile.getWorkNotAvailableMsg());
            desc.setText(unavailable ? workerProfile.getWorkNotAvailableMsg() : earnItem.getDesc());
            // Set on each bind because a recycled holder may still carry a plan's purchase
            // handler.
            itemView.setOnClickListener(v -> listener.onWorkListClick());
        }

        void bindPlan(final Membership membership) {
            title.setText(membership.getName());
            // Plans have no description, so it is cleared to remove text left by a work row bound
            // before.
            desc.setText("");
            // The lambda captures this bind's membership, so the tap passes the plan now shown,
            // not the holder's first one.
            itemView.setOnClickListener(v -> listener.onMembershipPurchaseClick(membership));
        }
    }
}
