/*
 * Builds a grid whose first cell is a full-width header and whose other cells hold one entry of
 * items each. The header carries seven nested section lists and a search card. Callers push each
 * section's data through the set...ListData methods, which swap the stored list and call
 * notifyDataSetChanged. The rebind then hands every list to the header holder, which copies it
 * into that section's RectangleListAdapter and shows or hides the section. The span lookup
 * installed in the constructor makes the header fill a whole row, and the search card forwards
 * taps to the MainTabCallbacks listener.
 */
package com.lantazo.ring.morefeature.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.ring.morefeature.MainTabCallbacks;
import com.lantazo.ring.morefeature.model.FeedSection;
import com.lantazo.ring.ui.CustomLinearLayoutManager;

import java.util.ArrayList;

/**
 * Position 0 is the header (view type 0) and every position p ≥ 1 is a benefit cell of type 1, so
 * entries of items sit one place behind their adapter positions.
 */
public class InfotainmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private Activity activity;
	/**
	 * Backs the cells after the header and is held by reference, not copied; it must be non-null
	 * because getItemCount reads its size.
	 */
	private ArrayList<FeedSection> items;
	/**
	 * Section lists start empty, so the first header bind hides each section rather than leaving
	 * it in its layout default; the setters below replace these references.
	 */
	private ArrayList<FeedSection> tvNewsItems 		= new ArrayList<>();
	private ArrayList<FeedSection> newspaperItems 	= new ArrayList<>();
	private ArrayList<FeedSection> musicItems 		= new ArrayList<>();
	private ArrayList<FeedSection> channelItems 	= new ArrayList<>();
	private ArrayList<FeedSection> entertainmentItems 	= new ArrayList<>();
	private ArrayList<FeedSection> knowledgeItems 	= new ArrayList<>();
	private ArrayList<FeedSection> hybridItems 	= new ArrayList<>();

	/**
	 * Receives the search card click and must be non-null by the time the card is tapped.
	 */
	private MainTabCallbacks listener;
	
	public InfotainmentAdapter(Activity activity, ArrayList<FeedSection> items,
							   GridLayoutManager layoutManager, final int spanCount, MainTabCallbacks listener) {
		this.activity = activity;
		this.items = items;
		this.listener = listener;

		// The header spans the full row and everything else spans one column; with spanCount 3,
		// position 0 takes 3 spans and positions 1, 2 and 3 share the next row.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int viewType = getItemViewType(position);
				// Starts at 1, so a view type other than 0 or 1 would still get a single span.
				int span = 1;
				switch (viewType) {
					case 0:
						span = spanCount;
						break;
					case 1:
						span = 1;
						break;
				}
				return span;
			}
		});
	}

	@Override
	public int getItemCount() {
		// Never below 1, so an empty items list still shows the header row.
		return items.size() + 1; // + header
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// The instanceof check keeps a non-header holder at position 0 from being cast. Each call
		// pushes all seven section lists, so one setter's notifyDataSetChanged refreshes every
		// section, not just the changed one.
		if(position == 0 && holder instanceof InfotainmentHeaderHolder) {
			InfotainmentHeaderHolder infotainmentHeaderHolder = (InfotainmentHeaderHolder) holder;
			infotainmentHeaderHolder.updateMusicSection(musicItems);
			infotainmentHeaderHolder.updateNewspaperSection(newspaperItems);
			infotainmentHeaderHolder.updateTvNewsSection(tvNewsItems);
			infotainmentHeaderHolder.updateHybridSection(hybridItems);
			infotainmentHeaderHolder.updateKnowledgeSection(knowledgeItems);
			infotainmentHeaderHolder.updateEntertainmentSection(entertainmentItems);
			infotainmentHeaderHolder.updateChannelSection(channelItems);
		}
	}
	
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null for a view type other than 0 or 1; getItemViewType returns only those two, so
		// every returned holder is set.
		RecyclerView.ViewHolder vh = null;

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		switch (viewType) {
			case 0: {
				View v = inflater.inflate(R.layout.infotainment_header_layout, parent, false);
				vh = new InfotainmentHeaderHolder(v);
				break;
			}

			case 1: {
				View v = inflater.inflate(R.layout.memberzone_benefits_list_item, parent, false);
				vh = new BenefitItemHolder(v);
				break;
			}
		}
		return vh;
	}


	@Override
	public int getItemViewType(int position) {
		int viewType;

		// The header is keyed to position 0 only; this must agree with the + 1 in getItemCount and
		// with case 0 of the span lookup.
		if(position == 0) viewType = 0;
		else viewType = 1;

		return viewType;
	}



	/**
	 * Caches the image, container and title views of a benefit cell at creation.
	 */
	class BenefitItemHolder extends RecyclerView.ViewHolder {

		public ImageView benefitImage;
		public LinearLayout container;
		public TextView title;
		public final View itemView;

		BenefitItemHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			benefitImage = itemView.findViewById(R.id.img_view_benefits);
			container = this.itemView.findViewById(R.id.linear_benefits_container);
			title = this.itemView.findViewById(R.id.txt_view_benefits);
		}
	}

	/**
	 * Owns one RectangleListAdapter per section, created once per header holder; later data
	 * reaches them only through the update methods, without rebuilding adapters.
	 */
	class InfotainmentHeaderHolder extends RecyclerView.ViewHolder {

		private RectangleListAdapter  tvNewsAdapter;
		private RectangleListAdapter  newspaperAdapter;
		private RectangleListAdapter  musicAdapter;
		private RectangleListAdapter  channelAdapter;
		private RectangleListAdapter  entertainmentAdapter;
		private RectangleListAdapter  knowledgeAdapter;
		private RectangleListAdapter  hybridAdapter;

		public LinearLayout tvNewsContainer;
		public LinearLayout newspaperContainer;
		public LinearLayout musicContainer;
		public LinearLayout entertainmentContainer;
		public LinearLayout knowledgeContainer;
		public LinearLayout channelContainer;

		private CardView searchCard;

		public final View itemView;

		private RecyclerView tvNewsRecycler;
		private RecyclerView newspaperRecycler;
		private RecyclerView hybridRecycler;

		private RecyclerView musicRecycler;
		private RecyclerView channelRecycler;
		private RecyclerView entertainmentRecycler;
		private RecyclerView knowledgeRecycler;

		/**
		 * Every section gets a vertical CustomLinearLayoutManager and its own
		 * RectangleListAdapter. On API 21+ its nested scrolling is switched off so scroll gestures
		 * are left to the outer list.
		 */
		InfotainmentHeaderHolder(View itemView) {
			super(itemView);

			this.itemView = itemView;

			tvNewsContainer             = itemView.findViewById(R.id.linear_tv_news);
			musicContainer              = this.itemView.findViewById(R.id.linear_music);
			newspaperContainer          = this.itemView.findViewById(R.id.linear_newspaper);
			entertainmentContainer      = this.itemView.findViewById(R.id.linear_entertainment);
			knowledgeContainer          = this.itemView.findViewById(R.id.linear_knowledge);
			channelContainer            = this.itemView.findViewById(R.id.linear_channel_list);

			tvNewsRecycler              = this.itemView.findViewById(R.id.tv_news_rv);
			newspaperRecycler               	= this.itemView.findViewById(R.id.newspaper_rv);
			hybridRecycler               	= this.itemView.findViewById(R.id.hybrid_rv);
			musicRecycler               = this.itemView.findViewById(R.id.music_rv);
			channelRecycler               = this.itemView.findViewById(R.id.channel_rv);
			entertainmentRecycler               = this.itemView.findViewById(R.id.entertainment_rv);
			knowledgeRecycler               = this.itemView.findViewById(R.id.knowledge_rv);
			searchCard                  = this.itemView.findViewById(R.id.card_view_search_row);

			// tv news
			tvNewsRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
			tvNewsAdapter = new RectangleListAdapter(activity);
			// Set before setAdapter because RectangleListAdapter reads rectSpanCount only when it
			// creates a RectangleListHolder; a later change would not reach holders that already
			// exist.
			tvNewsAdapter.setRectSpanCount(3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				tvNewsRecycler.setNestedScrollingEnabled(false);
			}
			tvNewsRecycler.setAdapter(tvNewsAdapter);

			// channel list
			channelRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
			channelAdapter = new RectangleListAdapter(activity);
			channelAdapter.setRectSpanCount(3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				channelRecycler.setNestedScrollingEnabled(false);
			}
			channelRecycler.setAdapter(channelAdapter);

			// music
			musicRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
			musicAdapter = new RectangleListAdapter(activity);
			musicAdapter.setRectSpanCount(3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				musicRecycler.setNestedScrollingEnabled(false);
			}
			musicRecycler.setAdapter(musicAdapter);

			// newspaper
			newspaperRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
			newspaperAdapter = new RectangleListAdapter(activity);
			newspaperAdapter.setRectSpanCount(3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				newspaperRecycler.setNestedScrollingEnabled(false);
			}
			newspaperRecycler.setAdapter(newspaperAdapter);

			// entertainment
			entertainmentRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
			entertainmentAdapter = new RectangleListAdapter(activity);
			entertainmentAdapter.setRectSpanCount(3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				entertainmentRecycler.setNestedScrollingEnabled(false);
			}
			entertainmentRecycler.setAdapter(entertainmentAdapter);

			// knowledge
			knowledgeRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
			knowledgeAdapter = new RectangleListAdapter(activity);
			knowledgeAdapter.setRectSpanCount(3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				knowledgeRecycler.setNestedScrollingEnabled(false);
			}
			knowledgeRecycler.setAdapter(knowledgeAdapter);

			// hybrid
			hybridRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
			// There is no setRectSpanCount call here, so the hybrid section keeps
			// RectangleListAdapter's default of 2 columns.
			hybridAdapter = new RectangleListAdapter(activity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				hybridRecycler.setNestedScrollingEnabled(false);
			}
			hybridRecycler.setAdapter(hybridAdapter);

			// Reads the outer adapter's listener field at click time, not at holder creation.
			searchCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onSearchBarClick();
				}
			});


		}

		/**
		 * A null list returns early and leaves the section as it was, and an empty list hides the
		 * container. Otherwise the list is copied into the section adapter (setAddItems clears and
		 * refills) and the container is shown. The other update methods follow the same rule.
		 */
		private void updateTvNewsSection(ArrayList<FeedSection> feedSectionModelArrayList) {
			if(feedSectionModelArrayList == null) return;
			if(feedSectionModelArrayList.size() > 0) {
				tvNewsAdapter.setAddItems(feedSectionModelArrayList);
				tvNewsAdapter.notifyDataSetChanged();
				tvNewsContainer.setVisibility(View.VISIBLE);
			} else {
				tvNewsContainer.setVisibility(View.GONE);
			}
		}

		private void updateMusicSection(ArrayList<FeedSection> feedSectionModelArrayList) {
			if(feedSectionModelArrayList == null) return;
			if(feedSectionModelArrayList.size() > 0) {
				musicAdapter.setAddItems(feedSectionModelArrayList);
				musicAdapter.notifyDataSetChanged();
				musicContainer.setVisibility(View.VISIBLE);
			} else {
				musicContainer.setVisibility(View.GONE);
			}
		}

		private void updateNewspaperSection(ArrayList<FeedSection> feedSectionModelArrayList) {
			if(feedSectionModelArrayList == null) return;
			if(feedSectionModelArrayList.size() > 0) {
				newspaperAdapter.setAddItems(feedSectionModelArrayList);
				newspaperAdapter.notifyDataSetChanged();
				newspaperContainer.setVisibility(View.VISIBLE);
			} else {
				newspaperContainer.setVisibility(View.GONE);
			}
		}

		private void updateKnowledgeSection(ArrayList<FeedSection> feedSectionModelArrayList) {
			if(feedSectionModelArrayList == null) return;
			if(feedSectionModelArrayList.size() > 0) {
				knowledgeAdapter.setAddItems(feedSectionModelArrayList);
				knowledgeAdapter.notifyDataSetChanged();
				knowledgeContainer.setVisibility(View.VISIBLE);
			} else {
				knowledgeContainer.setVisibility(View.GONE);
			}
		}

		/**
		 * Unlike the other sections, hybrid toggles the RecyclerView itself, because this holder
		 * has no hybrid container.
		 */
		private void updateHybridSection(ArrayList<FeedSection> feedSectionModelArrayList) {
			if(feedSectionModelArrayList == null) return;
			if(feedSectionModelArrayList.size() > 0) {
				hybridAdapter.setAddItems(feedSectionModelArrayList);
				hybridAdapter.notifyDataSetChanged();
				hybridRecycler.setVisibility(View.VISIBLE);
			} else {
				hybridRecycler.setVisibility(View.GONE);
			}
		}

		private void updateEntertainmentSection(ArrayList<FeedSection> feedSectionModelArrayList) {
			if(feedSectionModelArrayList == null) return;
			if(feedSectionModelArrayList.size() > 0) {
				entertainmentAdapter.setAddItems(feedSectionModelArrayList);
				entertainmentAdapter.notifyDataSetChanged();
				entertainmentContainer.setVisibility(View.VISIBLE);
			} else {
				entertainmentContainer.setVisibility(View.GONE);
			}
		}

		private void updateChannelSection(ArrayList<FeedSection> feedSectionModelArrayList) {
			if(feedSectionModelArrayList == null) return;
			if(feedSectionModelArrayList.size() > 0) {
				channelAdapter.setAddItems(feedSectionModelArrayList);
				channelAdapter.notifyDataSetChanged();
				channelContainer.setVisibility(View.VISIBLE);
			} else {
				channelContainer.setVisibility(View.GONE);
			}
		}

	}

	
	/**
	 * Stores the reference, not a copy; the header copies it into its section adapter on the next
	 * bind. The other set...ListData methods behave the same way. A null argument is stored and
	 * later skipped by the update method, so that section keeps its previous visibility.
	 */
	public void setChannelListData(ArrayList<FeedSection> newChannelModelArrayList) {
		this.channelItems = newChannelModelArrayList;
		notifyDataSetChanged();
	}

	public void setEntertainmentListData(ArrayList<FeedSection> feedSectionModelArrayList) {
		this.entertainmentItems = feedSectionModelArrayList;
		notifyDataSetChanged();
	}

	public void setHybridListData(ArrayList<FeedSection> feedSectionModelArrayList) {
		this.hybridItems = feedSectionModelArrayList;
		notifyDataSetChanged();
	}

	public void setKnowledgeListData(ArrayList<FeedSection> feedSectionModelArrayList) {
		this.knowledgeItems = feedSectionModelArrayList;
		notifyDataSetChanged();
	}

	public void setMusicListData(ArrayList<FeedSection> feedSectionModelArrayList) {
		this.musicItems = feedSectionModelArrayList;
		notifyDataSetChanged();
	}

	public void setNewsPaperListData(ArrayList<FeedSection> feedSectionModelArrayList) {
		this.newspaperItems = feedSectionModelArrayList;
		notifyDataSetChanged();
	}
	
	public void setTVNewsListData(ArrayList<FeedSection> feedSectionModelArrayList) {
		this.tvNewsItems = feedSectionModelArrayList;
		notifyDataSetChanged();
	}

}
