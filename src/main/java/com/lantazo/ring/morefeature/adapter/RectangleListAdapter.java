/*
 * Shows a list of FeedSection entries, each drawn by one of three holder kinds chosen from the
 * entry's own view type. Each holder wraps a nested RecyclerView whose HodgePodgeAdapter is fed
 * from the entry's HodgePodgeItem list. setAddItems copies the given sections and rebinds
 * everything. Binding a banner stores that holder and starts RefreshTimer, which registers with
 * TickScheduler and, on each tick while the activity is not marked paused, runs the banner's
 * interval update on the UI thread. setActivitystatus cancels and restarts that timer.
 */
package com.lantazo.ring.morefeature.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.services.model.HodgePodgeItem;
import com.lantazo.newsfeed.adapter.HodgePodgeAdapter;
import com.lantazo.newsfeed.ticker.FeedTickListener;
import com.lantazo.newsfeed.ticker.TickScheduler;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.morefeature.model.FeedSection;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.ring.ui.CustomLinearLayoutManager;

import java.util.ArrayList;

public class RectangleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private static String TAG = "MoreFeatureAdapter";
	private Activity activity;
	private ArrayList<FeedSection> items;

	/**
	 * Column count for RectangleListHolder grids, read at holder creation. At 2 the inner adapter
	 * uses view type 3, and above 2 it uses 7.
	 */
	private int rectSpanCount = 2;
	/**
	 * Column count for BannerHolder grids. Nothing here reassigns it, so at 3 the "> 3" tests fail
	 * and banners use inner view type 2.
	 */
	private int listSpanCount = 3;

	/**
	 * The 3000 reaches TickScheduler through getInterval.
	 */
	private RefreshTimer refreshTimer = new RefreshTimer(3000);
	private boolean activityPaused = false;
	/**
	 * Holds only the most recently bound banner, so with several banner entries only the last one
	 * bound receives timer updates.
	 */
	private BannerHolder bannerHolder;
	
	public RectangleListAdapter(Activity activity) {
		this.activity = activity;
		this.items = new ArrayList<FeedSection>();
	}

	@Override
	public int getItemCount() {
		
		return items == null ? 0 : items.size();
	}

	/**
	 * Falls back to type 1, which onCreateViewHolder maps to RectangleListHolder, when the
	 * position is out of range or the entry's getViewType throws.
	 */
	public int getItemViewType(int position) {
		 try {
			 if (items != null && position < items.size()) {
				 return items.get(position).getViewType();
			 }
		} catch (Exception ex) {
		}
		return 1;
	}
 
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		// The entry's HodgePodgeItem list must be non-null, because it is read for the log line
		// before any holder check.
		FeedSection item = items.get(position);
		AppLog.debug(TAG, "position " + position +" size is "+ item.getHodgePodgeItemArrayList().size());
		if(holder instanceof BannerHolder) {
			bannerHolder = (BannerHolder)holder;
			bannerHolder.addHodgePodgeHeaderData(item.getHodgePodgeItemArrayList());
			// Runs on every banner bind, and on the first call it also creates the UI task.
			refreshTimer.start();
		} else if(holder instanceof ShortListHolder) {
			((ShortListHolder)holder).addHodgePodgeHeaderData(item.getHodgePodgeItemArrayList());
		} else if(holder instanceof RectangleListHolder) {
			((RectangleListHolder)holder).addHodgePodgeHeaderData(item.getHodgePodgeItemArrayList());
		}
	}
	
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// View types 0, 3 and 4 give banners with different layouts, and 2 and 5 give short lists.
		// Any other value, including the fallback 1, gives a rectangle grid.
		RecyclerView.ViewHolder vh = null;
		
		if (viewType == 0) 
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookfragment_header,
					parent, false);
			vh = new BannerHolder(v);
		}
		else if (viewType == 2)
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_rectangle_list_container,
					parent, false);
			vh = new ShortListHolder(v);
		} 
		else if (viewType == 3) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookfragment_header_without_bg,
					parent, false);
			vh = new BannerHolder(v);
		}
		else if (viewType == 4) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookfragment_header_with_bg,
					parent, false);
			vh = new BannerHolder(v, viewType);
		}
		else if (viewType == 5) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_rectangle_list_container,
					parent, false);
			vh = new ShortListHolder(v, viewType);
		}
		else
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_rectangle_list_container,
					parent, false);
			vh = new RectangleListHolder(v);
		}

		return vh;
	}
	
	/**
	 * Pausing removes the timer from TickScheduler and resets elapsed. Resuming registers it again
	 * even if no banner has been bound; those ticks then do nothing because bannerHolder is null.
	 */
	public void setActivitystatus(boolean isPause) {
		activityPaused = isPause;
		if(activityPaused) {
			if(refreshTimer != null) refreshTimer.cancel();
		} else {
			if(refreshTimer != null) refreshTimer.start();
		}
	}
	
	/**
	 * A single-column vertical list of HodgePodge items whose section stays hidden from creation
	 * until a non-empty list is bound.
	 */
	public class ShortListHolder extends RecyclerView.ViewHolder {
		private View itemView;
		private RecyclerView recycler;
		private HodgePodgeAdapter  adapter;

		
		public ShortListHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			recycler = (RecyclerView)itemView.findViewById(R.id.newChannelRV);
			LinearLayoutManager layoutManager = new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
			layoutManager.setSmoothScrollbarEnabled(false);
			recycler.setLayoutManager(layoutManager);
			adapter = new HodgePodgeAdapter(activity);
			adapter.setViewType(4);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				recycler.setNestedScrollingEnabled(false);
			}
			recycler.setAdapter(adapter);
			// hidden until data arrives
			View parentView = (View)recycler.getParent().getParent();
			if(parentView != null) parentView.setVisibility(View.GONE);

		}

		/**
		 * An empty list leaves visibility as it was, so a recycled holder that was shown for an
		 * earlier entry stays visible.
		 */
		public void addHodgePodgeHeaderData(ArrayList<HodgePodgeItem> hodgePodgeArrayList) {
			if(adapter != null && hodgePodgeArrayList.size() > 0)
			{
				View parentView = (View)recycler.getParent().getParent();
				if(parentView != null) parentView.setVisibility(View.VISIBLE);
				adapter.addItems(hodgePodgeArrayList);
				//update data in UI
			}
		}

        public ShortListHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;
            recycler = (RecyclerView)itemView.findViewById(R.id.newChannelRV);
            LinearLayoutManager layoutManager = new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            layoutManager.setSmoothScrollbarEnabled(false);
            recycler.setLayoutManager(layoutManager);
            adapter = new HodgePodgeAdapter(activity);
            // Type 5 gets inner view type 9; any other value gets the same 4 as the one-argument
            // constructor.
            if(viewType == 5) {
				adapter.setViewType(9);
			} else {
				adapter.setViewType(4);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				recycler.setNestedScrollingEnabled(false);
			}
            recycler.setAdapter(adapter);
            View parentView = (View)recycler.getParent().getParent();
            if(parentView != null) parentView.setVisibility(View.GONE);

        }
	}
	
	public class  BannerHolder extends RecyclerView.ViewHolder
	{
		private View itemView;
		private RecyclerView recycler;
		private HodgePodgeAdapter  adapter;
		
		public BannerHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			recycler = (RecyclerView)itemView.findViewById(R.id.newChannelRV);
			LinearLayoutManager layoutManager = new CustomGridLayoutManager(activity, listSpanCount, GridLayoutManager.VERTICAL, false);
			layoutManager.setSmoothScrollbarEnabled(false);
			recycler.setLayoutManager(layoutManager);
			adapter = new HodgePodgeAdapter(activity);
			if(listSpanCount > 3) {
				adapter.setViewType(8);
			} else {
				adapter.setViewType(2);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				recycler.setNestedScrollingEnabled(false);
			}
			recycler.setAdapter(adapter);
			// The cast requires newChannelRV's parent to be a RelativeLayout in every banner
			// layout; the added rule centres the grid horizontally.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recycler.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			recycler.setLayoutParams(params);
			View parentView = (View)recycler.getParent().getParent();
			if(parentView != null) parentView.setVisibility(View.GONE);
		}

		public void addHodgePodgeHeaderData(ArrayList<HodgePodgeItem> hodgePodgeArrayList) {
			if(adapter != null && hodgePodgeArrayList.size() > 0)
			{
				View parentView = (View)recycler.getParent().getParent();
				if(parentView != null) parentView.setVisibility(View.VISIBLE);
				adapter.addItems(hodgePodgeArrayList);
				//update data in UI

			}
		}

		/**
		 * Called by RefreshTimer's UI task on each tick that arrives while the activity is not
		 * paused.
		 */
		public void updateHeaderWithInterval() {
			if(adapter != null)  adapter.updateItemsWihInterval();
		}

		public BannerHolder(View itemView, int vType) {
			super(itemView);
			this.itemView = itemView;
			recycler = (RecyclerView)itemView.findViewById(R.id.newChannelRV);
			LinearLayoutManager layoutManager = new CustomGridLayoutManager(activity, listSpanCount, GridLayoutManager.VERTICAL, false);
			layoutManager.setSmoothScrollbarEnabled(false);
			recycler.setLayoutManager(layoutManager);
			adapter = new HodgePodgeAdapter(activity);
			// With listSpanCount at 3 this test fails, so the with-background banner also gets
			// inner type 2; the vType check matters only above 3 columns.
			if(listSpanCount > 3) {
				if(vType == 4) {
					adapter.setViewType(6);
				} else {
					adapter.setViewType(8);
				}
			} else {
				adapter.setViewType(2);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				recycler.setNestedScrollingEnabled(false);
			}
			recycler.setAdapter(adapter);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recycler.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			recycler.setLayoutParams(params);
			View parentView = (View)recycler.getParent().getParent();
			if(parentView != null) parentView.setVisibility(View.GONE);
		}
		

	}
	
	public class RectangleListHolder extends RecyclerView.ViewHolder {
		private View itemView;
		private RecyclerView recycler;
		private HodgePodgeAdapter  adapter;

		public RectangleListHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			recycler = (RecyclerView)itemView.findViewById(R.id.newChannelRV);
			// Reads rectSpanCount now. A section set to 3 gets a three-column grid and inner type
			// 7, while the default 2 gives two columns and type 3.
			LinearLayoutManager layoutManager = new CustomGridLayoutManager(activity, rectSpanCount, GridLayoutManager.VERTICAL, false);
			layoutManager.setSmoothScrollbarEnabled(false);
			recycler.setLayoutManager(layoutManager);
			adapter = new HodgePodgeAdapter(activity);
			if(rectSpanCount > 2) {
				adapter.setViewType(7);
			} else {
				adapter.setViewType(3);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				recycler.setNestedScrollingEnabled(false);
			}
			recycler.setAdapter(adapter);
			View parentView = (View)recycler.getParent().getParent();
			if(parentView != null) parentView.setVisibility(View.GONE);

		}

		public void addHodgePodgeHeaderData(ArrayList<HodgePodgeItem> hodgePodgeArrayList) {
			if(adapter != null && hodgePodgeArrayList.size() > 0)
			{
				View parentView = (View)recycler.getParent().getParent();
				if(parentView != null) parentView.setVisibility(View.VISIBLE);
				adapter.addItems(hodgePodgeArrayList);
				//update data in UI

			}
		}
	}

	/**
	 * Connects TickScheduler callbacks to the banner: onTick goes to dispatchTick, which posts
	 * uiTask with runOnUiThread so the banner's views are touched on the UI thread.
	 */
	private class RefreshTimer implements FeedTickListener {
		private long interval;
		/**
		 * Grows by 1000 on each tick and is reset to 0 by cancel.
		 */
		private long elapsed;
		private Runnable uiTask;

		public RefreshTimer(long interval) {
			this.interval = interval;
		}

		private void dispatchTick() {
			// Ticks can still arrive while paused if cancel was not called; this check drops them.
			if(activityPaused) return;
			activity.runOnUiThread(uiTask);
		}

		public void cancel() {
			TickScheduler.removeObserver(this);
			elapsed = 0;
		}

		@Override
		public long getInterval() {
			return interval;
		}

		@Override
		public void onTick() {
			elapsed += 1000;
			dispatchTick();
		}

		/**
		 * uiTask is created only once and reused across restarts.
		 */
		public void start() {
			TickScheduler.start(this);
			if(uiTask == null) {
				uiTask = new TickRunnable();
			}
		}

		private class TickRunnable implements Runnable {
			@Override
			public void run() {
				if(bannerHolder != null) bannerHolder.updateHeaderWithInterval();
			}
		}
	}
	
	/**
	 * Copies the given sections into this adapter's own list, so later changes to the caller's
	 * list are not seen until the next call. The argument must be non-null.
	 */
	public void setAddItems(ArrayList<FeedSection> hodgePodgeItemHeaderList) {
		items.clear();
		items.addAll(hodgePodgeItemHeaderList);
		notifyDataSetChanged();
	}

	/**
	 * Takes effect only for RectangleListHolders created after this call.
	 */
	public void setRectSpanCount(int rectSpanCount) {
		this.rectSpanCount = rectSpanCount;
	}
}
