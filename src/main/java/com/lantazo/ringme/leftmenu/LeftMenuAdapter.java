/*
 * Shows menu entries as icon rows in a RecyclerView and, when a row is tapped, opens the screen
 * picked by that entry's numeric type. Callers fill it through setData, which replaces the list
 * and rebinds every row. onBindViewHolder loads each icon and attaches a click listener that
 * passes the bound item to handleMenuClick. The Activity given to the constructor is used as the
 * context for every screen this adapter opens.
 */
package com.lantazo.ringme.leftmenu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.communitywork.CommunityWorkMainActivity;
import com.lantazo.discountzone.DiscountHomeActivity;
import com.lantazo.earnmodule.EarnMainActivity;
import com.lantazo.investmentnew.NewInvestmentHomeActivity;
import com.lantazo.live.LiveHomeActivity;
import com.lantazo.live.utils.LiveDefaults;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.PageBaseActivity;
import com.lantazo.ring.R;
import com.lantazo.ring.agent.RingAgentHomeActivity;
import com.lantazo.ring.jobs.JobsHomeActivity;
import com.lantazo.ring.monetization.MemberZoneHomeActivity;
import com.lantazo.ring.monetization.model.LeftMenuItem;
import com.lantazo.ring.nrbagent.RingNrbAgentHomeActivity;
import com.lantazo.ringMarketPlace.presentation.CategoryWiseMarketHomeActivity;
import com.lantazo.ringMarketPlace.presentation.NewMarketHomeActivity;
import com.lantazo.utils.SessionUtils;
import com.lantazo.wallet.EasyWalletActivity;
import core.image.loader.ImageLoader;

import java.util.ArrayList;

public class LeftMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = "LeftMenuListAdapter";
    private Activity activity;
    /**
     * Starts as an empty list, so getItemCount reports 0 until setData is called; setData stores
     * the list object it is given rather than a copy.
     */
    private ArrayList<LeftMenuItem> items;


    public LeftMenuAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot leaves it to RecyclerView to add the row to its parent.
        View v = layoutInflater.inflate(R.layout.left_menu_list_container, parent, false);
        // There is only one kind of row, so viewType is ignored and every holder is a
        // LeftMenuViewHolder.
        return new LeftMenuViewHolder(v);
    }

    public class LeftMenuViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private RelativeLayout container;

        private ImageView icon;

        public LeftMenuViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The child views are looked up once per holder, and each later bind reuses them.
            this.container = (RelativeLayout) itemView.findViewById(R.id.relative_list_container);
            this.icon = (ImageView) itemView.findViewById(R.id.img_view_list);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this check only guards the cast on the
        // next lines.
        if (holder instanceof LeftMenuViewHolder) {
            final LeftMenuItem item = items.get(position);
            final LeftMenuViewHolder vh = (LeftMenuViewHolder) holder;
            // The icon URL is the session's image server base URL with the item's image path
            // appended to it, with no separator added between them.
            ImageLoader.loadRatioImage(SessionUtils.getImageServerBaseUrl() +
                            item.getImage(),
                    vh.icon,
                    R.drawable.default_cover_image_small);

            // A new listener is attached on each bind, so a recycled row always opens the item it
            // currently shows and not the one it showed before.
            vh.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMenuClick(item);

                }
            });


        }
    }

    // Opens the screen that belongs to the menu item's type
    private void handleMenuClick(LeftMenuItem item) {
        // A null item does nothing, so no screen opens.
        if (item == null) {
            return;
        }
        // Any exception thrown while opening a screen is caught here and dropped, so a failed tap
        // ends quietly.
        try {
            // A type with no matching case, such as 0 or 16, falls out of the switch and opens
            // nothing.
            switch (item.getType()) {
                case 3:
                    EasyWalletActivity.startActivity(activity);
                    break;

                case 2:
                    MemberZoneHomeActivity.startMemberZoneActivity(activity, item.getName());
                    break;

                case 5:
                    // Appending "" turns a null name into the text "null" instead of passing null
                    // on.
                    EarnMainActivity.startReferAndEarnActivity(activity, item.getName() + "");
                    break;

                case 4:
                    NewInvestmentHomeActivity.start(activity);
                    break;
                case 11:
                    PageBaseActivity.startPageActivityWithName(activity, 60, item.getName());
                    break;
                case 12:
                    // Types 12 and 14 open the same screen and differ only in the int argument, 0
                    // here and 1 below.
                    CommunityWorkMainActivity.start(activity, 0);
                    break;
                case 7:
                    JobsHomeActivity.start(activity, item.getName(), 0, "");
                    break;
                case 8:
                    LiveHomeActivity.startActivityWithDynamicLiveList(activity, item.getName(), LiveDefaults.getDefaultLiveProperties(), 2096);
                    break;

                case 1:
                    RingAgentHomeActivity.start(activity);
                    break;
                case 6:
                    RingNrbAgentHomeActivity.start(activity);
                    break;
                case 9:
                    // Only types 9 and 15 pass the item's target id along.
                    CategoryWiseMarketHomeActivity.start(activity, item.getTargetId(), item.getName());
                    break;
                case 10:
                    DiscountHomeActivity.start(activity);
                    break;
                case 13:
                    NewInvestmentHomeActivity.startWithInvestmentType(activity, 2);
                    break;
                case 14:
                    CommunityWorkMainActivity.start(activity, 1);
                    break;
                case 15:
                    NewMarketHomeActivity.startForMegaSale(activity, item.getTargetId(), true);
                    break;
            }

        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // Logs the count each time RecyclerView asks for it, and counts a null list as 0.
        AppLog.debug(TAG, "Size is " + (items == null ? 0 : items.size()));
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound.
     * Passing null makes the menu empty.
     */
    public void setData(ArrayList<LeftMenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
