/*
 * Runs the signed-in home screen: a five-tab pager (book feed, live, infotainment, chat logs,
 * marketplace) with a toolbar, a left drawer, floating action menus and status panels. onCreate
 * checks the login preferences and only then calls doOnCreateWorks, which registers with the
 * action dispatcher, inflates the layout, sends the start-up server requests and runs the init
 * methods that bind the views. Server replies arrive in onReceivedMessage and local events in
 * onLocalDataReceived, and both become badge, panel, menu and dialog changes posted to the UI
 * thread. Logout and update prompts go through handleLogoutCode, which keeps a pending code in
 * fields until the screen is resumed.
 */
package com.lantazo.ringme;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.base.data.manager.ContactSyncManager;
import app.base.data.manager.SecurePrefs;
import app.request.ServerRequests;
import app.request.GroupManager;
import core.network.dispatch.ActionReceiveListener;
import core.network.dispatch.ActionDispatcher;
import live.stream.request.LiveStreamRequests;
import app.base.live.ui.fragment.LiveFragment;
import core.net.model.ActionMessage;
import app.base.storage.database.ChatDatabase;
import app.base.storage.util.MessengerUtils;
import app.base.storage.util.ServerTimeSync;
import app.base.studio.api.StudioUrls;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.livefront.bridge.Bridge;
import com.lantazo.adSdk.AdSdkConfig;
import com.lantazo.adSdk.RingIdAdSDK;
import com.lantazo.baseclasses.Profile;
import com.lantazo.channel.utils.api.ChannelParser;
import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.downloader.DownloadManager;
import com.lantazo.live.services.model.HodgePodgeItem;
import com.lantazo.live.services.model.LiveStreamingParser;
import com.lantazo.live.services.model.LiveStreamingUserDTO;
import com.lantazo.live.LiveDiscoverActivity;
import com.lantazo.live.LiveStreamingPublisherActivity;
import com.lantazo.live.utils.LiveDefaults;
import com.lantazo.messenger.bottomsheet.BottomSheet;
import com.lantazo.messenger.chatlog.ChatLogDelete;
import com.lantazo.messenger.chatlog.ChatLogFragment;
import com.lantazo.messenger.chatlog.ChatLogManager;
import com.lantazo.messenger.helpdesc.HelpDescActivity;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.BookFragment;
import com.lantazo.newsfeed.FeedPaging;
import com.lantazo.newsfeed.MyBookActivity;
import com.lantazo.newsfeed.banner.FeedBanner;
import com.lantazo.newsfeed.celebrity.RingCelebrityMainActivity;
import com.lantazo.newsfeed.media.MediaDownloadHost;
import com.lantazo.newsfeed.download.SimpleDownloadMediaListener;
import com.lantazo.newsfeed.helper.FeedPostOptions;
import com.lantazo.newsfeed.media.feed.RingMediaFeedActivity;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.FcmTokenHolder;
import com.lantazo.ring.Media.MediaMainActivity;
import com.lantazo.ring.MiningHubActivity;
import com.lantazo.ring.PageBaseActivity;
import com.lantazo.ring.PasswordLessSignInActivity;
import com.lantazo.ring.R;
import com.lantazo.ring.SavedFeeds.SavedFeedsActivity;
import com.lantazo.ring.SplashScreen;
import com.lantazo.ring.jobs.JobRequests;
import com.lantazo.ring.monetization.model.LeftMenuItem;
import com.lantazo.ring.morefeature.InfotainmentFragment;
import com.lantazo.ring.morefeature.MoreFeatureActivity;
import com.lantazo.ring.pageCreation.WelcomeToPageCreateActivity;
import com.lantazo.ring.profile.ui.ProfileActivityLauncher;
import com.lantazo.ring.settings.SettingsManager;
import com.lantazo.ring.settings.SettingsParentActivity;
import com.lantazo.ring.ui.AboutRingActivity;
import com.lantazo.ring.ui.AddFriendTabFragmentActivity;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.ring.ui.GlobalSearchActivity;
import com.lantazo.ring.ui.LogoutActivity;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ring.ui.group.CircleParentActivity;
import com.lantazo.ringMarketPlace.MarketPlacePackets;
import com.lantazo.ringMarketPlace.model.BasketDetails;
import com.lantazo.ringMarketPlace.myorder.MyOrdersActivity;
import com.lantazo.ringMarketPlace.presentation.MarketPlaceFragment;
import com.lantazo.ringMarketPlace.presentation.MarketWishListActivity;
import com.lantazo.ringMarketPlace.presentation.MyCodeActivity;
import com.lantazo.ringMarketPlace.shoppingCart.presentation.ShoppingCartListActivity;
import com.lantazo.ringme.leftmenu.LeftMenuAdapter;
import com.lantazo.studio.activity.CreateVideoActivity;
import com.lantazo.studio.utilities.StudioDataFetcher;
import com.lantazo.utils.ActivityTransitions;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.AppUtils;
import com.lantazo.utils.AuthNotificationUtils;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.ImageLoaderUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PermissionUtils;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.ReferralHelper;
import com.lantazo.utils.RoleBundleHelper;
import com.lantazo.utils.SessionUtils;
import com.lantazo.utils.TextLinkUtils;
import com.lantazo.utils.TransitionType;
import com.lantazo.utils.localization.LocaleHelper;
import com.lantazo.utils.localization.LocalizedActivity;
import com.lantazo.voicecall.CallRingBackStore;
import com.lantazo.voicecall.VoiceCallEndMessages;
import com.lantazo.voicecall.init.VoiceCallInitializer;
import com.lantazo.voicecall.notification.NotificationStore;
import com.lantazo.voicecall.sdk.VoiceSdkInitializer;
import com.lantazo.voicesdk.CallProperty;
import com.lantazo.wallet.EasyWalletActivity;
import com.lantazo.wallet.HomeWalletActivity;
import com.lantazo.wallet.MobileVerificationUtils;
import com.lantazo.wallet.WalletPaymentGatewayActivity;
import com.lantazo.wallet.request.WalletServerRequests;
import com.lantazo.wallet.payment.currency.CountryCurrencyParser;
import com.lantazo.walletgold.EventLotteryHomeActivity;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends LocalizedActivity implements OnClickListener, ActionReceiveListener, MediaDownloadHost, FeedBanner.RequestListener {

	/**
	 * Set by loadUserHeader from the profile's formatted id and shown under the name in the left
	 * menu; it stays null until the header has loaded once.
	 */
	public String formattedUserId;

	private View shadowView;
	public Toolbar toolbar;
	private TabPagerAdapter pagerAdapter;
	private View scanWithCameraAction;
	public AppBarLayout appBar;
	private View updateFeedAction;
	private View walletAction;
	private View helpDeskAction;
	private View easyWalletAction;
	private View wishListAction;
	private View myPageAction;
	public DrawerLayout drawerLayout;
	private ImageView newVersionImage;
	private TextView notificationCounter;
	/**
	 * Unread chat-log count for the user's own table id. updateChatNotificationCount refreshes it
	 * unless its flag is true, then uses it for the badge on tab 3.
	 */
	private int chatUnreadCount = 0;
	private LinearLayout mediaCloudLayout;
	private TextView notificationCounterPage;
	/**
	 * Chat-log count of the user's default page, filled by updateMyPageChatCount. updateChatBadge
	 * adds it to PacketIdGenerator.chatCount for the page badge in the drawer.
	 */
	int myPageChatCount = 0;
	/**
	 * Assigned in doOnCreateWorks. refreshLocationIfNeeded and the action 61 handler create it if
	 * it is still null, but the action 401 handler uses it as it stands.
	 */
	private SharedPreferences prefs;
	private ProfileImageView leftMenuProfileImage;
	private TextView leftMenuFullName;
	private TextView leftMenuBottomText;

	/**
	 * Opens the home screen as the root of a new task with every older activity cleared,
	 * suppresses the transition with overridePendingTransition(0, 0) and finishes the calling
	 * activity.
	 */
	public static void startHomeActivity(Activity activity) {
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}

	/**
	 * Usable from a non-activity context, so it needs FLAG_ACTIVITY_NEW_TASK. doOnCreateWorks
	 * checks only whether the extra exists, not its value; if it does, it selects tab 3 and clears
	 * the notification store.
	 */
	public static void startHomeActivityFromNotification(Context context) {

		final Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("OPEN_FROM_MISSCALL_NOTIFICATION", 3);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}

	/**
	 * Puts the wanted tab into the "TAB_ID" extra, which doOnCreateWorks passes to selectTab. An
	 * index at or beyond the tab count is ignored there. No flags are set, so a new instance goes
	 * onto the current task.
	 */
	public static void startMainHomeActivityAndSetSelectedIndex(Activity activity, int tabID) {
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.putExtra("TAB_ID", tabID);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}

	/**
	 * Always asks for tab 3, which addTabFragments fills with the chat log fragment. CLEAR_TOP
	 * brings an existing home instance forward instead of stacking a second one.
	 */
	public static void startProfileActivityFromChat(Activity activity) {
		final Intent intent = new Intent(activity, HomeActivity.class);
		intent.putExtra("TAB_ID", 3);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
		activity.finish();

	}

	/**
	 * Same as startProfileActivityFromChat but with a caller-chosen tab index; e.g. tabID 1 opens
	 * on the live tab after the 100 ms delay in selectTab.
	 */
	public static void startSelectedTabActivity(Activity activity, int tabID) {
		final Intent intent = new Intent(activity, HomeActivity.class);
		intent.putExtra("TAB_ID", tabID);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}
	
	private LinearLayout leftAllOutLayout, rightNotificationLayout, addFriendLayout, circleLayout, searchLayout, savedLayout, settingsLayout;
	private LinearLayout newStyleLeftMenu, oldStyleLeftMenu, topProfileButton;
	private LinearLayout ringPaymentWalletLayout, bitWalletLayout, miningHubLayout;
	private LinearLayout eventLayout, fileTransferLayout, signOutLayout, newsPortalLayout, myCodeLayout, sportsLayout, celebrityLayout, mediaLayout;
	private LinearLayout scrapbookRow;
	private TextView titleText;
	private ImageView searchIcon;
	private TextView buyCoinLeftMenuText, earnCoinLeftMenuText;
	private TextView addFriendCounterText;
	private ImageView settingsImage;
	private RelativeLayout toolbarSettingsLayout, feedNotificationLayout;

	private CardView myPageCard;
	private RecyclerView leftMenuItemsRecycler;
	private LeftMenuAdapter leftMenuAdapter;

	private RelativeLayout offlinePanel;
	private TextView offlineStatusText, goOnlineText;
	private TextView onlineText;
	private ImageButton crossButton;

	private TextView noNetworkText;

	/**
	 * Mirrors the "lnt" value of action 28: false only when the server sends a value other than 1.
	 * The settings icon is tinted red while it is false.
	 */
	private boolean notificationEnabled = true;

	private TextView totalCoinText;
	/**
	 * Running coin total shown in the drawer. Action 1026 overwrites it from the server and
	 * updateTotalCoin adds deltas to it.
	 */
	private long totalCoinBalance;
	private TextView walletCoinAmountText;

	private RelativeLayout updatePanel;
	private TextView updateButton;

	/**
	 * Id of the pager, used to build the fragment tags that FragmentPagerAdapter gives its pages.
	 * initViewPager replaces it with the saved id after a restore, so old fragments can be looked
	 * up by tag.
	 */
	private int viewPagerId = 0;
	/**
	 * Rotating messages for the offline panel, loaded from a string-array resource in
	 * doOnCreateWorks. startOfflineTextChangeThread reads index 0 without a check, so the array
	 * must not be empty.
	 */
	private String[] offlineTexts;
	private int offlineTextIndex;
	/**
	 * Created during construction on the main thread, so it posts to the main looper. It carries
	 * only the offline-text rotation, and stopOfflineTextChange and onDestroy clear it.
	 */
	private Handler handler = new Handler();

	public RelativeLayout mainLayout;

	private ChatLogFragment chatLogFragment;
	public ViewPager viewPager;
	private TabLayout tabLayout;

	public ChatLogDelete chatLogDeleteBar;

	public SimpleDownloadMediaListener mediaDownloadListener;
	private FusedLocationProviderClient locationClient;
	private LocationManager locationManager;

	private FloatingActionButton discoverFab, moreFeatureFab;
	private FloatingActionsMenu writeStatusMenu, goLiveMenu;
	private FloatingActionsMenu marketplaceMenu;
	private View friendOnlyMenuView;
	private View addToCartAction, orderListAction;
	private TextView cartBadgeText;
	/**
	 * Last cart count from action 4140; zero when that reply fails. Read by updateCartBadge and
	 * when the marketplace menu expands.
	 */
	private int cartItemCount;

	private View goLiveAction, liveDiscoverAction;
	private View ringStudioAction;
	/**
	 * True when the pending update prompt is mandatory. Either dialog button then finishes the
	 * activity and resets the flag.
	 */
	private boolean forceUpdate = false;
	/**
	 * Wall-clock time of the last contact sync started by syncContactsThrottled; 0 means none yet,
	 * so the first call always syncs.
	 */
	private long lastContactSyncTime = 0L;
	// Actions this screen registers for with the event dispatcher
	private int[] listenedActions = new int[] { 1036, 511, 401, 284, 1049, 1051, 1026, 193, 298, 1013, 113, 6005, 20, 253, 205, 76, 258, 75,
	        5004, 6008, 6010, 6011, 6050, 6035, 2006, 22, 120, 117, 2007, 1082, 5555, 6019, 2016, 10101, 1096, 30, 28,
	        507, 4140, 61 };

	AlertDialog newVersionDialog;

	/**
	 * Code waiting for handleLogoutCode: -1 means none, 3 means the update dialog, 1 to 6 open the
	 * logout screen. The dialog buttons reset it to -1; no other path shown here does.
	 */
	private int pendingLogoutCode = -1;
	/**
	 * Message passed with the pending code, to the update dialog or to the logout screen.
	 */
	private String pendingMessage = "";

	/**
	 * True between onResume and onPause. Decides whether logout codes act at once, whether relayed
	 * activity results are replayed and whether media toasts show.
	 */
	private boolean resumed = false;

	/**
	 * Replaced with a fresh map on each successful action 511 reply and filled by
	 * LeftMenuItem.parseMonetaizationDTO.
	 */
	private HashMap<Integer, LeftMenuItem> monetizationMap = new HashMap<>();
	/**
	 * Items from the last successful action 401 reply: "rect" entries first, then "circle" entries
	 * appended. The reply handler serialises the list into preferences.
	 */
	private ArrayList<HodgePodgeItem> hodgePodgeItems;

	/**
	 * Role loaded from the launching intent in doOnCreateWorks. It is added as "extRoleDto" to
	 * results for request codes 1126 and 1127 before they reach the media download listener.
	 */
	private UserRoleDto userRole;

	/**
	 * Saves what initViewPager needs to discard the restored tab fragments: the tab count and the
	 * pager id that form the fragment tags. Titles are saved as well. Bridge keeps the larger
	 * saved state out of the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("tabsCount", pagerAdapter.getCount());
		outState.putInt("view_pager_id", viewPager.getId());
		outState.putStringArray("titles", pagerAdapter.getTitles().toArray(new String[]{}));

		Bridge.saveInstanceState(this, outState);
	}

	private void openLivePublisher() {
		LiveStreamingPublisherActivity.startPublisherActivity(HomeActivity.this);
	}

	/**
	 * Resets the offline text to its first entry and drops every pending callback on the handler,
	 * which ends the 5-second rotation loop.
	 */
	private void stopOfflineTextChange() {
		offlineTextIndex = 0;
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Starts at most one contact sync per 5000 ms. E.g. last sync at 10000 and now 14000 gives
	 * 4000, so nothing happens; at 15001 the gap is 5001 and a sync starts and the time is
	 * recorded.
	 */
	private void syncContactsThrottled() {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastContactSyncTime > 5000L) {
			ContactSyncManager.getInstance().syncContact(false);
			lastContactSyncTime = currentTime;
		}
	}

	/**
	 * The "should sync" flag is consumed first, so repeated calls do nothing until something sets
	 * it again. A sync runs when the offset has expired or a forced sync is pending; otherwise the
	 * flag is set again for a later attempt.
	 */
	private void requestPhoneContactSync() {
		AppLog.debug("HomeActivity", "tryToSyncPhoneContactsMain called");
		if (ContactSyncManager.getInstance().isShouldSyncPhoneContacts()) {
			ContactSyncManager.getInstance().resetShouldSyncPhoneContacts();

			if (ImageLoaderUtils.isOffsetExpired(App.getContext()) || PacketIdGenerator.forceContactSync) {
				PacketIdGenerator.forceContactSync = false;
				// With the contacts permission the phone-contact sync runs on the thread pool.
				// Without it, contacts and storage permissions are requested with code 20, and
				// onRequestPermissionsResult starts the sync when READ_CONTACTS is granted.
				if (PermissionUtils.check_READ_CONTACTS_Permission(this)) {
					AppLog.debug("HomeActivitytryToSyncPhoneContactsMain Aise", "if");
					new ContactSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 20);
				}
			} else {
				ContactSyncManager.getInstance().setShouldSyncPhoneContacts();
			}
		}
	}

	/**
	 * Counts chat logs for the first page id that is the user's default page, then stops. An
	 * exception on one page id is logged and the loop goes on, and if no default page is found the
	 * count is 0. The badge update is posted to the UI thread, so this may run from any thread.
	 */
	private void updateMyPageChatCount() {
		int count = 0;
		for (long pageId : MessengerUtils.getMyPageIdList()) {
			try {
				if (GroupManager.getInstance(App.getContext()).getPageHelper().isMyDefaultPage(pageId)) {
					count = ChatLogManager.getInstance().size(pageId);
					break;
				}
			} catch (Exception ex) {
				AppLog.printStackTrace("HomeActivity", ex);
			}
		}
		myPageChatCount = count;
		if (!isFinishing()) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					updateChatBadge();

				}
			});
		}
	}

	/**
	 * Shows the floating control that belongs to the tab: 0 status menu, 1 discover button, 3
	 * friend-only menu, 4 marketplace menu, and tab 2 shows none. Case 0 leaves goLiveMenu as it
	 * is. Positions outside 0 to 4 change nothing. marketplaceMenu is assigned in
	 * setupClickListeners, so this needs that method to have run.
	 */
	private void updateFloatingMenus(int position) {
		switch (position) {
		case 0:
			writeStatusMenu.setVisibility(View.VISIBLE);
			friendOnlyMenuView.setVisibility(View.GONE);
			moreFeatureFab.setVisibility(View.GONE);
			discoverFab.setVisibility(View.GONE);
			marketplaceMenu.setVisibility(View.GONE);
			break;
		case 1:
			writeStatusMenu.setVisibility(View.GONE);
			friendOnlyMenuView.setVisibility(View.GONE);
			moreFeatureFab.setVisibility(View.GONE);
			goLiveMenu.setVisibility(View.GONE);
			discoverFab.setVisibility(View.VISIBLE);
			marketplaceMenu.setVisibility(View.GONE);
			break;
		case 2:
			 writeStatusMenu.setVisibility(View.GONE);
			 friendOnlyMenuView.setVisibility(View.GONE);
			 moreFeatureFab.setVisibility(View.GONE);
			 goLiveMenu.setVisibility(View.GONE);
			 discoverFab.setVisibility(View.GONE);
			 marketplaceMenu.setVisibility(View.GONE);
			break;
		case 3:
			writeStatusMenu.setVisibility(View.GONE);
			friendOnlyMenuView.setVisibility(View.VISIBLE);
			moreFeatureFab.setVisibility(View.GONE);
			goLiveMenu.setVisibility(View.GONE);
			discoverFab.setVisibility(View.GONE);
			marketplaceMenu.setVisibility(View.GONE);
			break;
		case 4:
			writeStatusMenu.setVisibility(View.GONE);
			friendOnlyMenuView.setVisibility(View.GONE);
			moreFeatureFab.setVisibility(View.GONE);
			goLiveMenu.setVisibility(View.GONE);
			discoverFab.setVisibility(View.GONE);
			marketplaceMenu.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * A null link hides the drawer's mining hub entry. A non-null link shows it and replaces its
	 * click listener so it opens that URL, overriding the activity-wide listener set in
	 * initLeftMenu.
	 */
	private void showMiningHubLink(final String link) {
		if (link == null) {
			miningHubLayout.setVisibility(View.GONE);
		} else {
			miningHubLayout.setVisibility(View.VISIBLE);
			miningHubLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MiningHubActivity.startActivityWithURL(HomeActivity.this, link);
				}
			});
		}
	}

	/**
	 * Shows the toolbar bell count from PacketIdGenerator.notificationCount when it is above zero,
	 * then refreshes the page badge, so one call updates both counters.
	 */
	private void updateNotificationBadges() {
		if (PacketIdGenerator.notificationCount > 0) {
			notificationCounter.setVisibility(View.VISIBLE);
			notificationCounter.setText("" + PacketIdGenerator.notificationCount);
		} else {
			notificationCounter.setVisibility(View.GONE);
		}
		updateChatBadge();

	}

	/**
	 * Sums the default page's chat count and the global chat count; e.g. 2 and 3 show "5". A sum
	 * of 0 or less hides the badge and clears its text.
	 */
	private void updateChatBadge() {
		int count = myPageChatCount + PacketIdGenerator.chatCount;
		if (count > 0) {
			notificationCounterPage.setText("" + count);
			notificationCounterPage.setVisibility(View.VISIBLE);
		} else {
			notificationCounterPage.setText("");
			notificationCounterPage.setVisibility(View.GONE);
		}
	}

	/**
	 * Tab 0 shows the notification bell with its feed layout and hides add-friend; every other tab
	 * swaps them. Search stays visible on all tabs.
	 */
	private void updateSearchBarVisibility(int position) {
		if (position != 0) {
			searchLayout.setVisibility(View.VISIBLE);
			addFriendLayout.setVisibility(View.VISIBLE);
			rightNotificationLayout.setVisibility(View.GONE);
			searchIcon.setImageResource(R.drawable.icon_search);
		} else {
			searchLayout.setVisibility(View.VISIBLE);
			addFriendLayout.setVisibility(View.GONE);
			rightNotificationLayout.setVisibility(View.VISIBLE);
			feedNotificationLayout.setVisibility(View.VISIBLE);
			searchIcon.setImageResource(R.drawable.icon_search);
		}
	}

	/**
	 * Sets the toolbar title per tab and refreshes the chat badge. Only tab 3 passes true, which
	 * keeps the cached unread count instead of reading it again and leaves the badge hidden.
	 */
	private void updateTitleForTab(int position) {
		switch (position) {
		case 0:
			updateChatNotificationCount(false);
			titleText.setText(getString(R.string.home));
			break;
		case 1:
			updateChatNotificationCount(false);
			titleText.setText(getString(R.string.live));
			break;
		case 2:
			updateChatNotificationCount(false);
			titleText.setText(getString(R.string.info_tooltip));
			break;
		case 3:
			titleText.setText(getString(R.string.msg_tooltip));
			updateChatNotificationCount(true);
			break;
		case 4:
			updateChatNotificationCount(false);
			titleText.setText(getString(R.string.ring_store_txt));
			break;
		}
	}

	// Code 3 shows the update dialog; codes 1 to 6 open the logout screen
	private void handleLogoutCode(int logoutCode) {
		// A positive code is stored and stops audio playback. A 0 only re-evaluates the stored
		// code, which is how onResume acts on a code that arrived while the screen was paused.
		if (logoutCode > 0) {
			pendingLogoutCode = logoutCode;
			AppUtils.stopAudioPlaybackService(getApplicationContext());

		}

		// While resumed, code 3 shows the update dialog and codes 1 to 6 open the logout screen.
		// Other stored values, including -1, do nothing.
		if (resumed) {
			if (pendingLogoutCode == 3) {
				showNewVersionDialog(pendingMessage);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pendingLogoutCode > 0 && pendingLogoutCode < 7) {
							LogoutActivity.startLogoutActivity(HomeActivity.this, pendingLogoutCode, pendingMessage);
						}
					}
				});
			}
		} else {
			// While not resumed, the logout screen still opens if any activity of the app is on
			// screen. Code 3 waits for onResume, because the dialog needs this activity in front.
			if (App.isAnyActivityOfAppInScreen() && pendingLogoutCode != 3) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pendingLogoutCode > 0 && pendingLogoutCode < 7) {
							LogoutActivity.startLogoutActivity(HomeActivity.this, pendingLogoutCode, pendingMessage);
						}
					}
				});
			}
		}
	}

	/**
	 * Needs camera, audio recording and phone-state permissions. If any is missing it requests all
	 * three with code 7 and returns false; the code 7 branch of onRequestPermissionsResult then
	 * opens the live publisher when all are granted.
	 */
	private boolean checkCameraAndMicPermissions() {
		boolean isTaken = true;
		if (PermissionUtils.check_CAMERA_Permission(this) && PermissionUtils.check_RECORD_AUDIO_Permission(this) && PermissionUtils.check_PHONE_STATE_Permission(this)) {
			isTaken = true;
		} else {
			isTaken = false;
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE }, 7);
		}

		return isTaken;
	}

	/**
	 * Skipped without a profile or location permission. Market, live and job registration packets
	 * are sent when more than 180000 ms (3 minutes) have passed since the last registration. Any
	 * exception is swallowed, so onResume goes on.
	 */
	private void refreshLocationIfNeeded() {
		try {
			Profile ownProfile = GroupManager.getInstance(this).getUserProfile();
			if (ownProfile != null && ActivityUtils.checkLocationPermissions(this)) {
				if ((System.currentTimeMillis() - AppLog.lastServerRegTime) > 180000L) {
					MarketPlacePackets.sendMarketServerRegPacket("HomeActivity", ownProfile.getUserTableId(), ownProfile.getUserIdentity());
					LiveStreamRequests.sendLiveServerRegPacket("HomeActivity", ownProfile.getUserTableId(), ownProfile.getUserIdentity());
					JobRequests.sendJobServerRegPacket("HomeActivity", ownProfile.getUserTableId(), ownProfile.getUserIdentity());
					AppLog.lastServerRegTime = System.currentTimeMillis();
				}

				if (prefs == null) {
					prefs = PreferenceManager.getDefaultSharedPreferences(this);
				}
				long lsyncT = prefs.getLong("preflastlocationsynctime", 0L);
				long curTime = ServerTimeSync.getInstance().getCurrentServerSyncedTime();
				// Location is sent when it was never synced (stored time 0), or when server time
				// is past the stored time by at least AppLog.locationSyncInterval. E.g. stored
				// 1000, now 5000 and interval 3000 give 4000 >= 3000, so a sync starts. A stored
				// time ahead of server time blocks the sync.
				boolean needToSync = lsyncT == 0;
				if (!needToSync) {
					needToSync = curTime > lsyncT && (curTime - lsyncT) >= AppLog.locationSyncInterval;
				}
				if (needToSync) {
					requestLastLocation();
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Without saved state the adapter's own list is used. After a restore the fragment manager
	 * already holds the old pages under FragmentPagerAdapter tags, so they are found by tag, and
	 * that lookup can return null.
	 */
	private Fragment getTabFragment(int index, Bundle bundle) {
		if (bundle == null) {
			return pagerAdapter.getItem(index);
		} else {
			return getSupportFragmentManager().findFragmentByTag(makeFragmentTag(index));
		}
	}

	/**
	 * Builds the tag format FragmentPagerAdapter gives its pages; e.g. pager id 2131 and index 3
	 * give "android:switcher:2131:3".
	 */
	private String makeFragmentTag(int index) {
		return "android:switcher:" + viewPagerId + ":" + index;
	}

	@SuppressLint("MissingPermission")
	private void requestLastLocation() {
		try {
			if (isLocationEnabled()) {
				if (locationClient != null) {
					locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
						@Override
						public void onComplete(@NonNull Task<Location> task) {
							try {
								if (task != null) {
									if (task.isSuccessful()) {

										Location location = task.getResult();
										if (location == null) {
											requestLocationUpdates2();
										} else {
											double lat = location.getLatitude();
											double lng = location.getLongitude();
											sendLocation("", lat, lng);
										}
									}
								}
							} catch (RuntimeException e) {

							}
						}
					});
				}
			}
		} catch (Exception ex) {
		}

	}

	/**
	 * Fires the version request. Its reply arrives through onReceivedMessage, and action 298 there
	 * shows or hides the update panel.
	 */
	private void checkVersionUpdate() {
		ServerRequests.getVersionUpdate();
	}

	/**
	 * Shows or hides the no-network label. It does nothing while the view is not bound yet and
	 * skips calls that would not change its visibility.
	 */
	private void setNoNetworkVisibility(boolean visible) {
		if (visible) {
			if (noNetworkText != null && noNetworkText.getVisibility() != View.VISIBLE) {
				noNetworkText.setVisibility(View.VISIBLE);
			}
		} else {
			if (noNetworkText != null && noNetworkText.getVisibility() != View.GONE) {
				noNetworkText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * True only when Integer.parseInt accepts the text: "125" passes, while "12a", a value beyond
	 * int range such as "2147483648", and null all throw NumberFormatException and give false.
	 */
	public static boolean isParsable(String input) {
		boolean parsable = true;
		try {
			Integer.parseInt(input);
		} catch (NumberFormatException e) {
			parsable = false;
		}
		return parsable;
	}

	/**
	 * Plain intent to the home screen with no extras or flags, so it goes through the normal
	 * onCreate login check.
	 */
	public static Intent getIntentForAppUpdateNotification(Context activity) {
		return new Intent(activity, HomeActivity.class);
	}

	/**
	 * Keeps fragments and titles in two parallel lists, so index i means the same tab in both and
	 * in tabIconIds. The icon array has five entries in the order addTabFragments adds its pages.
	 */
	class TabPagerAdapter extends FragmentPagerAdapter {

		private final List<Fragment> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();
		private int[] tabIconIds = new int[] { R.drawable.top_book_selector, R.drawable.drawable_live_selector, R.drawable.drawable_channel_selector, R.drawable.top_chat_selector, R.drawable.top_market_selector };

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		/**
		 * Inflates the custom tab layout and hides the divider on the last tab; with five tabs
		 * that is index 4.
		 */
		public View getTabView(int index) {
			View tabView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.customtab, null);
			View divider = tabView.findViewById(R.id.divider);
			if (index + 1 == this.getCount()) {
				divider.setVisibility(View.GONE);
			}
			setImageSelector(index, tabView);
			return tabView;
		}

		public List<String> getTitles() {
			return titles;
		}

		/**
		 * The order of the calls fixes the tab positions that the rest of the activity uses by
		 * number.
		 */
		public void addFragment(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}

		public void setImageSelector(int index, View tabView) {
			((ImageView) tabView.findViewById(R.id.notification_imageView)).setImageResource(tabIconIds[index]);
		}

	}

	/**
	 * Binds the drawer views and sends most of their clicks to onClick. Both drawer menu styles
	 * start hidden; a successful action 511 reply shows the new style and fills its list. The
	 * my-page card and the mining hub entry start hidden too.
	 */
	private void initLeftMenu() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		newStyleLeftMenu = (LinearLayout) findViewById(R.id.linear_left_menu_new_style);
		oldStyleLeftMenu = (LinearLayout) findViewById(R.id.linear_left_menu_old_style);
		newStyleLeftMenu.setVisibility(View.GONE);
		oldStyleLeftMenu.setVisibility(View.GONE);

		leftMenuItemsRecycler = (RecyclerView) findViewById(R.id.recycleviewLeftMenuItems);
		CustomLinearLayoutManager llm = new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false);
		leftMenuItemsRecycler.setLayoutManager(llm);
		leftMenuAdapter = new LeftMenuAdapter(this);
		leftMenuItemsRecycler.setAdapter(leftMenuAdapter);

		leftMenuFullName = (TextView) findViewById(R.id.left_menu_full_name);
		leftMenuBottomText = (TextView) findViewById(R.id.left_menu_bottom_text);
		leftMenuProfileImage = (ProfileImageView) findViewById(R.id.left_menu_my_profile_image);
		scrapbookRow = (LinearLayout) findViewById(R.id.scrupbook_row);
		circleLayout = (LinearLayout) findViewById(R.id.ring_id_circle_layout);
		myPageCard = (CardView) findViewById(R.id.card_view_my_page);
		myPageCard.setVisibility(View.GONE);
		mediaCloudLayout = (LinearLayout) findViewById(R.id.ring_id_media_cloud);
		newsPortalLayout = (LinearLayout) findViewById(R.id.ring_id_newsportal);
		eventLayout = (LinearLayout) findViewById(R.id.linear_event);
		newVersionImage = (ImageView) findViewById(R.id.new_version_available);
		topProfileButton = (LinearLayout) findViewById(R.id.top_profile_btn);
		ringPaymentWalletLayout = (LinearLayout) findViewById(R.id.ring_payment_wallet_new);
		bitWalletLayout = (LinearLayout) findViewById(R.id.lml_bit_wallet_main_LL);
		miningHubLayout = (LinearLayout) findViewById(R.id.linear_mining_hub);
		miningHubLayout.setVisibility(View.GONE);
		notificationCounterPage = (TextView) findViewById(R.id.notification_counter_page);
		savedLayout = (LinearLayout) findViewById(R.id.linear_saved);
		fileTransferLayout = (LinearLayout) findViewById(R.id.file_transfer_row);
		signOutLayout = (LinearLayout) findViewById(R.id.ring_id_sign_out);
		searchIcon = (ImageView) findViewById(R.id.img_view_search_icon);
		walletCoinAmountText = (TextView) findViewById(R.id.wallet_coin_amount);
		settingsLayout = (LinearLayout) findViewById(R.id.left_menu_settings_main);
		totalCoinText = (TextView) findViewById(R.id.txt_total_my_coin_balance);

		ringPaymentWalletLayout.setOnClickListener(this);
		bitWalletLayout.setOnClickListener(this);
		miningHubLayout.setOnClickListener(this);
		eventLayout.setOnClickListener(this);
		fileTransferLayout.setOnClickListener(this);
		signOutLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		leftMenuProfileImage.setOnClickListener(this);
		circleLayout.setOnClickListener(this);
		scrapbookRow.setOnClickListener(this);
		leftMenuFullName.setOnClickListener(this);
		topProfileButton.setOnClickListener(this);
		savedLayout.setOnClickListener(this);
		myPageCard.setOnClickListener(this);
		mediaCloudLayout.setOnClickListener(this);
		newsPortalLayout.setOnClickListener(this);
		myPageCard.setVisibility(View.GONE);
	}

	/**
	 * Binds the floating controls. Only the status menu starts visible, matching tab 0. The
	 * go-live menu shows the shadow while it is expanded and hides it on collapse. The studio
	 * action starts hidden.
	 */
	private void initFloatingMenus() {
		shadowView = findViewById(R.id.shadowView);
		goLiveMenu = (FloatingActionsMenu) findViewById(R.id.floating_action_go_live);
		goLiveMenu.setVisibility(View.GONE);
		goLiveMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
			@Override
			public void onMenuExpanded() {
				shadowView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onMenuCollapsed() {
				shadowView.setVisibility(View.GONE);
			}
		});

		liveDiscoverAction = findViewById(R.id.action_live_discover);
		goLiveAction = findViewById(R.id.action_go_live);
		discoverFab = (FloatingActionButton) findViewById(R.id.discover_floating_btn);
		moreFeatureFab = (FloatingActionButton) findViewById(R.id.floating_btn_more_feature);
		moreFeatureFab.setVisibility(View.GONE);
		writeStatusMenu = (FloatingActionsMenu) findViewById(R.id.floating_action_menu_write_status);
		writeStatusMenu.setVisibility(View.VISIBLE);
		friendOnlyMenuView = findViewById(R.id.floating_action_menu_friend_only);
		friendOnlyMenuView.setVisibility(View.GONE);
		myPageAction = findViewById(R.id.action_my_page_floating);
		updateFeedAction = findViewById(R.id.action_update_feed);
		walletAction = findViewById(R.id.action_wallet_floating);
		helpDeskAction = findViewById(R.id.action_help_desk);
		easyWalletAction = findViewById(R.id.action_easy_wallet_floating);
		ringStudioAction = findViewById(R.id.action_ring_studio);
		ringStudioAction.setVisibility(View.GONE);
	}

	/**
	 * Below API 23 permissions are granted at install, so it returns true. Otherwise it needs
	 * camera plus read and write storage; if any is missing it requests them with code 123 and
	 * returns false, and the result handler opens the video creator.
	 */
	public boolean isCameraPermiTaken() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 123);

			return false;
		}
		return true;
	}

	/**
	 * Binds the toolbar, status panels and drawer coin controls and sends their clicks to onClick.
	 * It ends by applying the tab 0 layout, so searchLayout and the other views must be bound
	 * above first.
	 */
	private void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		feedNotificationLayout = (RelativeLayout) findViewById(R.id.relative_feed_notification);
		feedNotificationLayout.setVisibility(View.GONE);
		leftAllOutLayout = (LinearLayout) findViewById(R.id.new_left_all_out);
		toolbarSettingsLayout = (RelativeLayout) findViewById(R.id.linear_toolbar_settings);
		settingsImage = (ImageView) findViewById(R.id.img_view_settings);
		titleText = (TextView) findViewById(R.id.title_action_bar);
		titleText.setText(getString(R.string.book_tooltip));
		rightNotificationLayout = (LinearLayout) findViewById(R.id.new_right_notification);
		addFriendLayout = (LinearLayout) findViewById(R.id.linear_new_add_frnd);
		addFriendLayout.setVisibility(View.GONE);
		notificationCounter = (TextView) findViewById(R.id.notification_counter);
		myCodeLayout = (LinearLayout) findViewById(R.id.linear_my_code);
		sportsLayout = (LinearLayout) findViewById(R.id.ring_id_sports);
		celebrityLayout = (LinearLayout) findViewById(R.id.ring_id_celebrity);
		mediaLayout = (LinearLayout) findViewById(R.id.ring_id_media);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);

		addFriendCounterText = (TextView) findViewById(R.id.txt_new_add_frnd_counter);
		offlineStatusText = (TextView) findViewById(R.id.offline_status_text);
		crossButton = (ImageButton) findViewById(R.id.cross_btn);
		buyCoinLeftMenuText = (TextView) findViewById(R.id.txt_buy_coin_left_menu);
		earnCoinLeftMenuText = (TextView) findViewById(R.id.txt_earn_coin_left_menu);
		goOnlineText = (TextView) findViewById(R.id.go_online);
		onlineText = (TextView) findViewById(R.id.iOnline);
		updateButton = (TextView) findViewById(R.id.update_button);

		offlinePanel = (RelativeLayout) findViewById(R.id.offline_panel);
		updatePanel = (RelativeLayout) findViewById(R.id.update_panel);
		noNetworkText = (TextView) findViewById(R.id.homeNoNetworkTV);

		addFriendCounterText.setVisibility(View.INVISIBLE);

		addFriendLayout.setOnClickListener(this);
		rightNotificationLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		leftAllOutLayout.setOnClickListener(this);
		toolbarSettingsLayout.setOnClickListener(this);
		buyCoinLeftMenuText.setOnClickListener(this);
		earnCoinLeftMenuText.setOnClickListener(this);
		celebrityLayout.setOnClickListener(this);
		sportsLayout.setOnClickListener(this);
		mediaLayout.setOnClickListener(this);
		myCodeLayout.setOnClickListener(this);

		chatLogDeleteBar = (ChatLogDelete) findViewById(R.id.delete_log_bar);
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		appBar = (AppBarLayout) findViewById(R.id.appbar);

		updateSearchBarVisibility(0);
	}

	/**
	 * True when the GPS or network provider is on. Any exception while getting the service counts
	 * as off.
	 */
	private boolean isLocationEnabled() {
		try {
			locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Sends coordinates only when the device has an internet connection; otherwise the fix is
	 * dropped and nothing is queued.
	 */
	private void sendLocation(String locationAddress, double lat, double lng) {
		boolean isConnectedToInternet = NetworkUtils.isConnectedToInternet(this);
		if (isConnectedToInternet) {
			ServerRequests.sendCurrentLocationUpdate(locationAddress, lat, lng);
		}
	}

	/**
	 * Receives the single fix asked for by requestLocationUpdates2 and sends its latitude and
	 * longitude with an empty address.
	 */
	private LocationCallback locationCallback = new LocationCallback() {
		@Override
		public void onLocationResult(LocationResult locationResult) {
			Location lastLocation = locationResult.getLastLocation();
			double lat = lastLocation.getLatitude();
			double lng = lastLocation.getLongitude();

			sendLocation("", lat, lng);
		}
	};

	@Override
	public void onRequest(int actionType) {
		switch (actionType) {
		case 6:
			ServerRequests.sendHomeFeedBannerSettings();
			break;
		}
	}

	/**
	 * Runs the phone-contact sync on a background thread, because it reads through the content
	 * resolver.
	 */
	private class ContactSyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			ContactSyncManager.getInstance().syncPhoneContacts(getContentResolver());
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (ActivityUtils.callbackManager != null) {
			if (FacebookSdk.isFacebookRequestCode(requestCode)) {
				ActivityUtils.callbackManager.onActivityResult(requestCode, resultCode, data);
			}
		}
		if (resultCode == RESULT_OK && data != null && (requestCode == 1126 || requestCode == 1127)) {
			data.putExtra("extRoleDto", userRole);
			mediaDownloadListener.processOnActivityResult(requestCode, data);
		} else if (resultCode == RESULT_OK && requestCode == 1131) {
			if (data != null) {
				MessengerUtils.startChatActivity(this, data, GroupManager.getInstance(App.getContext()).getUserTableId());
			}
		} else {
			overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);
		}
	}

	/**
	 * Asks for confirmation before signing out. Cancel does nothing; confirm sends the sign-out
	 * message, stores the sign-out text and runs logout code 5.
	 */
	private void showSignOutDialog(final Activity activity) {
		String title = getResources().getString(R.string.sign_out_title);
		String message = getResources().getString(R.string.sign_out_body);
		String noButtonText = getResources().getString(R.string.cancel);
		String yesButtonText = getResources().getString(R.string.sign_out_btn_txt);
		OnClickListener noListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};

		DialogUtils.showDialogWithDoubleBtn(this, title, message, yesButtonText, noButtonText, new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServerRequests.sendSignOutMsg();
				pendingMessage = "" + getString(R.string.sign_out_text);
				handleLogoutCode(5);
			}
		}, noListener, true);
	}

	@Override
	public void onBackPressed() {

		if (goLiveMenu.isExpanded()) {
			goLiveMenu.collapseImmediately();
		}else if (writeStatusMenu.isExpanded()) {
			writeStatusMenu.collapseImmediately();
		} else if (marketplaceMenu.isExpanded()) {
			marketplaceMenu.collapseImmediately();
		} else {
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(GravityCompat.START);
			} else if (viewPager.getCurrentItem() != 0) {
				selectTab(0);
			} else
				moveTaskToBack(true);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int id = v.getId();
		switch (id) {
		case R.id.card_view_my_page:
			// Opens the default page's profile with role 1 when a page exists and a default page
			// is set. With no page, or no default page, it opens the page-creation welcome screen.
			if (GroupManager.getInstance(App.getContext()).getPageHelper().isAnyPageExist()) {
				Profile defaultPage = GroupManager.getInstance(App.getContext()).getPageHelper().getDefaultPage();
				if (defaultPage != null) {
					ProfileActivityLauncher.startMainProfileWithRole(this, defaultPage.getUserTableId(), defaultPage.getUserIdentity(), defaultPage.getFullName(), defaultPage.getProfileType(), new UserRoleDto(1, defaultPage.getUserTableId()), true);
					break;
				}
				WelcomeToPageCreateActivity.startActivity(this, 0, true);
				break;
			}
			WelcomeToPageCreateActivity.startActivity(this, 0, true);
			break;
		case R.id.floating_btn_more_feature:
			MoreFeatureActivity.startMoreActivity(this);
			break;
		case R.id.ring_id_sign_out:
			showSignOutDialog(HomeActivity.this);
			break;
		case R.id.ring_id_sports:
			PageBaseActivity.startPageActivity(HomeActivity.this, 7);
			break;
		case R.id.ring_id_newsportal:
			PageBaseActivity.startPageActivity(this, 15);
			break;
		case R.id.ring_id_celebrity:
			intent = new Intent(this, RingCelebrityMainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
			break;
		case R.id.left_menu_settings_main:
			intent = new Intent(this, SettingsParentActivity.class);
			ActivityTransitions.startActivity(HomeActivity.this, intent, 0, TransitionType.RIGHT_TO_LEFT);
			break;
		case R.id.search_layout:
			GlobalSearchActivity.startActivity(this);
			break;
		case R.id.linear_new_add_frnd:
			// Opens the add-friend screen on tab position 2 when unseen incoming requests exist;
			// otherwise the screen picks its own tab.
			int count = FriendRequestCounter.getIncomingFriendCountUnseen();
			intent = new Intent(HomeActivity.this, AddFriendTabFragmentActivity.class);
			if (count > 0) {
				intent.putExtra("TAB_POSITION", 2);
			}
			startActivity(intent);
			break;
		case R.id.ring_id_media:
			RingMediaFeedActivity.startActivity(this);
			break;
		case R.id.ring_id_media_cloud:
			MediaMainActivity.startMusicActivity(this);
			break;
		case R.id.file_transfer_row:
			startActivity(new Intent(this, com.lantazo.filetransfer.FileTransferAppParentActivity.class));
			break;
		case R.id.linear_saved:
			ActivityTransitions.startActivity(HomeActivity.this, new Intent(getApplicationContext(), SavedFeedsActivity.class), 0, TransitionType.RIGHT_TO_LEFT);
			break;
		case R.id.left_menu_my_profile_image:
			Profile profile = GroupManager.getInstance(this).getUserProfile();
			intent = ProfileActivityLauncher.getIntentForStartMainProfile(this, profile.getUserTableId(), profile.getUserIdentity(), profile.getFullName(), 0);
			startActivityForResult(intent, 500);
			overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
			break;
		case R.id.linear_toolbar_settings:
			intent = new Intent(getApplicationContext(), SettingsParentActivity.class);
			intent.putExtra("TAB_POSITION", 3);
			startActivity(intent);
			break;
		case R.id.ring_id_circle_layout:
			intent = new Intent(this, CircleParentActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 500);
			overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
			break;
		case R.id.lml_bit_wallet_main_LL:
			EasyWalletActivity.startActivity(HomeActivity.this);
			break;
		case R.id.new_left_all_out:
			// Toggles the drawer: closes it when open, otherwise opens it.
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(GravityCompat.START);
				break;
			}
			drawerLayout.openDrawer(GravityCompat.START);
			break;
		case R.id.top_profile_btn:
			Profile profile1 = GroupManager.getInstance(this).getUserProfile();
			Intent intent2 = ProfileActivityLauncher.getIntentForStartMainProfile(this, profile1.getUserTableId(), profile1.getUserIdentity(), profile1.getFullName(), 0);
			startActivityForResult(intent2, 500);
			overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
			break;
		case R.id.scrupbook_row:
			intent = new Intent(this, AboutRingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 500);
			overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
			break;
		case R.id.left_menu_full_name:
			Profile userProfiles = GroupManager.getInstance(this).getUserProfile();
			startActivityForResult(ProfileActivityLauncher.getIntentForStartMainProfile(this, userProfiles.getUserTableId(), userProfiles.getUserIdentity(), userProfiles.getFullName(), 0), 500);
			overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
			break;
		case R.id.linear_event:
			intent = new Intent(this, EventLotteryHomeActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
			break;
		case R.id.linear_my_code:
			MyCodeActivity.startActivity(HomeActivity.this);
			overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
			break;
		case R.id.ring_payment_wallet_new:
			Intent walletIntent = new Intent(getApplicationContext(), HomeWalletActivity.class);
			walletIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(walletIntent);
			break;
		case R.id.txt_buy_coin_left_menu:
			// The drawer coin label must parse as a long once colons are removed and the ends
			// trimmed; e.g. ": 150" gives 150 coins passed to the payment gateway.
			String coinText = ((TextView) findViewById(R.id.wallet_coin_amount)).getText().toString();
			WalletPaymentGatewayActivity.start(HomeActivity.this, Long.parseLong(coinText.replace(":", "").trim()), true, false);
			break;
		case R.id.txt_earn_coin_left_menu:
			Intent homeWalletIntent = new Intent(getApplicationContext(), HomeWalletActivity.class);
			homeWalletIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(homeWalletIntent);
			break;
		case R.id.new_right_notification:
			// Only on tab 0, where the bell is visible: the global notification count is reset,
			// the counter hidden and the notification list opened for the user's own role.
			if (viewPager.getCurrentItem() == 0) {
				PacketIdGenerator.notificationCount = 0;
				notificationCounter.setVisibility(View.INVISIBLE);
				NotificationActivity.startNotificationActivity(HomeActivity.this, new UserRoleDto(0, GroupManager.getInstance(App.getContext()).getUserTableId()));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The selection is posted with a 100 ms delay, so it runs after the tab layout is set up.
	 * Indexes at or beyond the tab count are ignored; e.g. 7 does nothing with five tabs.
	 */
	final void selectTab(final int index) {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (tabLayout != null && index < tabLayout.getTabCount()) {
					tabLayout.getTabAt(index).select();
				}
			}
		}, 100);

	}

	/**
	 * Builds the pager. After a restore, the old tab fragments still held by the fragment manager
	 * are removed by tag and fresh ones are added, so the adapter and the manager hold the same
	 * instances. The page and tab listeners then keep the floating menus, title, search bar and
	 * badges in step with the visible tab.
	 */
	private void initViewPager(Bundle savedInstanceState) {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPagerId = viewPager.getId();
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

		if (savedInstanceState == null) {
			addTabFragments();
		} else {
			Integer tabsCount = savedInstanceState.getInt("tabsCount");
			savedInstanceState.getStringArray("titles");
			viewPagerId = savedInstanceState.getInt("view_pager_id");

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// The tag lookup uses the restored pager id, because the saved fragments were tagged
			// with it.
			for (int i = 0; i < tabsCount; i++) {
				Fragment page = getTabFragment(i, savedInstanceState);
				if (page != null)
					ft.remove(page);
			}
			// Allowing state loss lets the removal commit even if the saved state has already been
			// written.
			ft.commitAllowingStateLoss();
			addTabFragments();

		}

		viewPager.setAdapter(pagerAdapter);
		// A limit of 5 keeps all five tabs alive off screen, so none of them is destroyed when the
		// user switches away.
		viewPager.setOffscreenPageLimit(5);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				try {
					// Any open chat-log delete bar is closed on a page change; a failure there
					// must not block the updates that follow.
					dismissChatLogBar();
				} catch (Exception ex) {
				}
				updateFloatingMenus(position);
				updateTitleForTab(position);
				updateSearchBarVisibility(position);
				updateUIForFriendRequestNotification();

			}

		});

		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				try {
					Fragment fragment = pagerAdapter.getItem(tab.getPosition());
					if (fragment instanceof BaseFragment) {
						((BaseFragment) fragment).onSelectedTabClicked();
					}
				} catch (Exception ex) {
					AppLog.printStackTrace("HomeActivity", ex);
				}

			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				try {
					viewPager.setCurrentItem(tab.getPosition());
				} catch (Exception ex) {
					AppLog.printStackTrace("HomeActivity", ex);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

				AppLog.error("HomeActivity", "onTabUnselected");
			}
		});

		// The first child of the TabLayout is the strip that holds one view per tab. Index 3 gets
		// a long-press handler that offers mark-all-as-read on the chat tab.
		LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
			if (i == 3) {
				tabStrip.getChildAt(3).setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						showMarkAllReadSheet();
						return false;
					}
				});
			}
		}
	}

	/**
	 * Finds the counter inside a tab's custom view. It returns null when the tab or its custom
	 * view is missing, such as before initViewPager has set the custom views.
	 */
	public TextView getNotificationTextView(int tabId) {
		TextView notificationTextView = null;
		try {
			TabLayout.Tab tab = this.tabLayout.getTabAt(tabId);
			notificationTextView = (TextView) tab.getCustomView().findViewById(R.id.notification_counter);
		} catch (Exception ex) {
			AppLog.printStackTrace("HomeActivity", ex);
		}

		return notificationTextView;
	}

	/**
	 * Shown only when the user's own chat log has unread entries. Choosing mark-read clears the
	 * stored unread log, raises action 6005 (also handled in onLocalDataReceived, where the badges
	 * are counted again), refreshes the chat fragment and marks the messages read in the database.
	 * The count row only displays the total and is disabled.
	 */
	private void showMarkAllReadSheet() {
		final long userId = GroupManager.getInstance(App.getContext()).getUserTableId();
		int size = ChatLogManager.getInstance().size(userId);

		if (size > 0) {
			BottomSheet.Builder builder = new BottomSheet.Builder(this);
			builder.sheet(R.menu.chat_mark_all_as_read);
			builder.listener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == R.id.item_mark_read) {
						ChatLogManager.getInstance().removePref(userId);
						ActionDispatcher.getInstance().notifyDataReceiveListener(6005, null);
						if (chatLogFragment != null) {
							chatLogFragment.onlyNotify();
						}
						ChatDatabase.getChatSmsDatabaseInstance().markAsRead(userId);
					}
				}
			});

			BottomSheet sheet = builder.build();
			String unread = String.format(getResources().getString(R.string.unread_count), "" + size);

			sheet.getMenu().findItem(R.id.item_unread_count).setTitle(Html.fromHtml(unread));
			sheet.getMenu().findItem(R.id.item_unread_count).setEnabled(false);
			sheet.show();
		}
	}

	/**
	 * Adds the tabs in their fixed order: 0 book, 1 live, 2 infotainment, 3 chat log, 4
	 * marketplace. updateFloatingMenus, updateTitleForTab, selectTab callers and the tab 3 long
	 * press all rely on these positions. The chat fragment is kept in a field and gets the user's
	 * table id as its sender.
	 */
	private void addTabFragments() {

		pagerAdapter.addFragment(new BookFragment(), getString(R.string.book_tooltip));

		pagerAdapter.addFragment(LiveFragment.newInstance(LiveDefaults.getDefaultLiveProperties(), 2096), getString(R.string.live));
		pagerAdapter.addFragment(new InfotainmentFragment(), getString(R.string.info_tooltip));
		chatLogFragment = new ChatLogFragment();
		Bundle arguments = new Bundle();
		arguments.putLong("current_sender", GroupManager.getInstance(App.getContext()).getUserTableId());
		chatLogFragment.setArguments(arguments);
		pagerAdapter.addFragment(chatLogFragment, "Logs");
		pagerAdapter.addFragment(new MarketPlaceFragment(), getString(R.string.ring_store_txt));

	}

	/**
	 * Runs on the UI thread. A new dialog is built unless one exists and is not showing. It cannot
	 * be cancelled: both buttons clear the dialog field, the pending code and the message, and
	 * when the update is mandatory both finish the activity. Download first opens the store
	 * listing for this app's package name.
	 */
	private void showNewVersionDialog(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (newVersionDialog == null || newVersionDialog.isShowing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
					builder.setTitle("ringID new Version Available!");
					builder.setMessage(message)

							.setCancelable(false).setPositiveButton("Download", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int id) {
									String url = "https://play.google.com/store/apps/details?id=" + AppLog.getDynamicPackageName();
									Intent i = new Intent(Intent.ACTION_VIEW);
									i.setData(Uri.parse(url));
									startActivity(i);
									dialog.cancel();
									newVersionDialog = null;
									pendingLogoutCode = -1;
									pendingMessage = "";
									if (forceUpdate) {
										forceUpdate = false;
										finish();
									}
								}
							}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int id) {
									dialog.cancel();
									newVersionDialog = null;
									pendingLogoutCode = -1;
									pendingMessage = "";
									if (forceUpdate) {
										forceUpdate = false;
										finish();
									}
								}
							});

					newVersionDialog = builder.show();
				}

			}
		});
	}

	@SuppressLint("MissingPermission")
	private void requestLocationUpdates2() {
		try {
			LocationRequest locationRequest = new LocationRequest();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			locationRequest.setInterval(0);
			locationRequest.setFastestInterval(0);
			locationRequest.setNumUpdates(1);
			locationClient = LocationServices.getFusedLocationProviderClient(this);
			locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
		} catch (Exception ex) {
		}
	}

	/**
	 * Marks the session expired and removes the stored id. The last used identity is kept only
	 * when it is not blank, and the multiple-login flag is set for the next sign-in.
	 */
	private void markSessionExpired() {
		PreferenceStore.putBoolean("issessionexpire", true);
		PreferenceStore.removePref("prefRingID");
		String lastUsedRingId = GroupManager.getInstance(getApplicationContext()).getUserIdentity();
		if (lastUsedRingId != null && lastUsedRingId.trim().length() > 0) {
			PreferenceStore.putString("prefLstUsdRingID", lastUsedRingId);
		}

		PreferenceStore.putBoolean("prefMltplLgn", true);
	}

	/**
	 * Runs on the UI thread via runOnUiThread. data must be a Bundle holding the audio path,
	 * credit amount, phone number and country; if it is not, the exception is logged and no dialog
	 * shows.
	 */
	class CallCreditInfoTask implements Runnable {
		private Object data;

		public CallCreditInfoTask(Object data) {
			this.data = data;
		}

		@Override
		public void run() {
			try {
				Bundle bundle = (Bundle) data;
				final String audioPath = bundle.getString("audioPath");
				int callCreditAmount = bundle.getInt("callCreditAmount");
				String phoneNumber = bundle.getString("phoneNumber");
				String countryName = bundle.getString("countryName");
				CallRingBackStore.getInstance().showCallRingBackDialog(HomeActivity.this, audioPath, callCreditAmount, phoneNumber, countryName);
			} catch (Exception ex) {
				AppLog.printStackTrace("HomeActivity", ex);
			}
		}
	}

	@Override
	public SimpleDownloadMediaListener getSimpleDownloadMediaEventListener() {
		return this.mediaDownloadListener;
	} 

	/**
	 * Shows the unseen friend-request count on the add-friend badge for any tab. A count of 0 or
	 * less makes it INVISIBLE, which keeps its space in the layout.
	 */
	public void updateUIForFriendRequestNotification() {
		int count = FriendRequestCounter.getIncomingFriendCountUnseen();
		AppLog.error("HomeActivity", "" + count);
		if (count <= 0) {
			AppLog.error("HomeActivity", "" + count);
			addFriendCounterText.setVisibility(View.INVISIBLE);
		} else if (viewPager.getCurrentItem() == 0) {
			addFriendCounterText.setText("" + count);
			addFriendCounterText.setVisibility(View.VISIBLE);
		} else {
			addFriendCounterText.setText("" + count);
			addFriendCounterText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adds a signed delta to the running total; e.g. 100 and -30 show 70. The next action 1026
	 * reply overwrites it.
	 */
	public void updateTotalCoin(int amount) {
		totalCoinBalance = totalCoinBalance + amount;
		totalCoinText.setText("" + totalCoinBalance);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bridge.restoreInstanceState(HomeActivity.this, savedInstanceState);
		SessionUtils.setDontHaltCommunication(true);

		if (ActivityUtils.callbackManager == null) {
			ActivityUtils.callbackManager = CallbackManager.Factory.create();
		}
		super.onCreate(savedInstanceState);
		// A "DESTROY_SELF" launch only closes this activity, removing the task too on Lollipop and
		// later, and skips all setup, the ad SDK included.
		if (getIntent().getBooleanExtra("DESTROY_SELF", false)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				finishAndRemoveTask();
			} else {
				finish();
			}
			return;
		}
		try {
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Every notification of the app is cleared on open, unless a call is in progress and
			// its notification must stay.
			if (!CallProperty.getInstance().isCallEngaged()) {
				notificationManager.cancelAll();
			}
		} catch (Exception ex) {
			AppLog.printStackTrace("HomeActivity", ex);
		}

		// Full setup runs only with auto-login on, a logged-in user, no pending app update and
		// both onboarding flags in the state this check expects. Otherwise the password-less
		// sign-in screen opens, and without auto-login the splash screen handles the sign-in. In
		// those paths the layout is never inflated.
		if (PreferenceStore.getBoolean("autologin", false)) {
			PreferenceStore.removePref("prefMltplLgn");

			if (!SessionUtils.isAppUpdated("HomeActivity") && GroupManager.isLoogedIn(App.getContext())
					&& !PreferenceStore.getBoolean("prefWelcomeViewed", true)
					&& !PreferenceStore.getBoolean("prefCongratsViewed", false)) {
				doOnCreateWorks(savedInstanceState);
			} else {
				PasswordLessSignInActivity.startActivityForExistingUser(this);
			}
		} else {
			SplashScreen.startActivityIfNotLoggedIn(this);
		}
		RingIdAdSDK.initialize(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (!SessionUtils.getSessionId().equalsIgnoreCase("") || SessionUtils.getSessionId().length() > 1) {
				loadUserHeader();
			}

			updateUIForFriendRequestNotification();
			updateMyPageChatCount();
			updateNotificationBadges();

			resumed = true;
			handleLogoutCode(0);
			Intent intent = getIntent();
			if (intent != null) {
				// When the launch asks for it, the login provider data is saved from the profile.
				// The mobile number counts as pending unless the OTP state is 1 or 2.
				if (intent.hasExtra("RING_LIVE_DATA_NEED") && intent.getBooleanExtra("RING_LIVE_DATA_NEED", false)) {
					Profile ownProfile = GroupManager.getInstance(this).getUserProfile();
					if (ownProfile != null) {
						int otpVerification = MobileVerificationUtils.isOTPVerified();
						boolean hasMobilePending = otpVerification != 2 && otpVerification != 1;
						ActivityUtils.saveLoginProviderData(this, ownProfile.getUserTableId(), ownProfile.getUserIdentity(), ownProfile.getFullName(), ownProfile.getImagePath(), ownProfile.getMobilePhone(), ownProfile.getMobileDialingCode(), hasMobilePending);
					}
				}
			}
			refreshLocationIfNeeded();
		} catch (Exception ex) {
			AppLog.printStackTrace("HomeActivity", ex);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	/**
	 * Closes the chat-log delete bar only if it is showing.
	 */
	private void dismissChatLogBar() {
		if (chatLogDeleteBar.getVisibility() == View.VISIBLE) {
			chatLogDeleteBar.removeView();
		}
	}

	@Override
	public void onLocalDataReceived(int action, final Object object) {
		try {
			switch (action) {
			case 5004:
				// Only the "friendReqCount" string refreshes the friend-request badge; other
				// payloads for 5004 are ignored.
				if (String.class.isInstance(object) && ((String) object).equalsIgnoreCase("friendReqCount")) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateUIForFriendRequestNotification();
						}
					});
				}
				break;
			case 5555:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ringStudioDataCALL();
					}
				});
				break;
			case 6005:
				updateMyPageChatCount();
				updateChatNotificationCount(false);
				break;
			case 6008:
				if (isFinishing()) {
					break;
				}
				// The payload must be a Boolean: true shows the no-network label and false hides
				// it. Nothing happens once the activity is finishing.
				final boolean shouldShow = (Boolean) object;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							setNoNetworkVisibility(shouldShow);
						} catch (Exception e) {
							AppLog.printStackTrace("HomeActivity", e);
						}
					}
				});
				break;
			case 6019:
				// A null payload hides the mining hub entry, a String shows it with that link, and
				// any other type is ignored.
				if (object == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showMiningHubLink(null);
						}
					});

				} else if (object instanceof String) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showMiningHubLink((String) object);
						}
					});

				}
				break;
			case 6035:
				if (object instanceof String) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							VoiceCallEndMessages.showCallEndMsg("HomeActivity", (String) object);
						}
					});
				}
				break;
			case 6050:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Closes the drawer and switches to tab 1, the live tab.
						if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
							drawerLayout.closeDrawer(GravityCompat.START);
						}
						selectTab(1);
					}
				});
				break;
			case 10101:
				// The payload is the update message. The update is treated as mandatory and routed
				// as code 3.
				pendingMessage = (String) object;
				forceUpdate = true;
				handleLogoutCode(3);
				break;
			case 6010:
				// Relays an activity result that reached the dispatcher. It is replayed through
				// onActivityResult only while resumed; otherwise it is dropped.
				Bundle bundle = (Bundle) object;
				int requestCode = bundle.getInt("requestCode");
				int resultCode = bundle.getInt("resultCode");
				Intent intentData = (Intent) bundle.getParcelable("intentData");
				if (resumed) {
					onActivityResult(requestCode, resultCode, intentData);
				}
				break;
			case 6011:
				runOnUiThread(new CallCreditInfoTask(object));
				break;
			}
		} catch (Exception ex) {
			AppLog.printStackTrace("HomeActivity", ex);
		}

	}

	@Override
	public void onReceivedMessage(final ActionMessage messageData) {
		try {
			int action = messageData.getAction();
			int messageType = messageData.getCheckByte();
			if (messageType > 1) {
				AppLog.error("HomeActivity", messageData.getAction() + "<onReceived>");
				if (action == 75 && SessionUtils.isLoggedin() && SessionUtils.isSessionExpire()) {
					markSessionExpired();
					handleLogoutCode(2);
				}
				return;
			}

			final JSONObject json = messageData.getJsonObject();
			switch (action) {
			case 20:
				// On success, an "mg" field sets the mandatory flag, and the update dialog opens
				// only if the mandatory key is present. On failure, a mandatory update opens the
				// dialog; otherwise result codes 24, 79 and 49 expire the session and log out with
				// code 1.
				if (json.getBoolean(ApiKeys.success)) {
					if (json.has("mg")) {
						forceUpdate = json.optBoolean(ApiKeys.downloadMandatory, false);
						if (json.has(ApiKeys.downloadMandatory)) {
							pendingMessage = json.optString("mg", "");
							handleLogoutCode(3);
						}
					}
				} else {
					forceUpdate = json.optBoolean(ApiKeys.downloadMandatory, false);
					if (forceUpdate) {
						pendingMessage = json.optString("mg", "");
						handleLogoutCode(3);
					} else if (json.has("rc")) {
						int resultCode = json.getInt("rc");
						if (resultCode == 24 || resultCode == 79 || resultCode == 49) {
							markSessionExpired();
							pendingMessage = json.optString("mg", "");
							handleLogoutCode(1);
						}
					}
				}
				break;
			case 22:
				break;
			case 28:
				// Saves the privacy settings. An "lnt" value of 1 means notifications are enabled;
				// any other value tints the settings icon red.
				if (json.optBoolean(ApiKeys.success)) {
					com.lantazo.utils.PrivacyParser.saveMySettings(json);
					if (json.has("lnt")) {
						int type = (json.getInt("lnt"));
						notificationEnabled = type == 1;
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (!notificationEnabled) {
								settingsImage.setColorFilter(ContextCompat.getColor(HomeActivity.this, R.color.rng_red));
							} else {
								settingsImage.setColorFilter(ContextCompat.getColor(HomeActivity.this, R.color.navigation_icons_hint_color));
							}
						}
					});
				}
				break;
			case 61:
				// A successful reply stores the current server-synced time, which
				// refreshLocationIfNeeded compares against its interval.
				if (json.optBoolean(ApiKeys.success)) {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								long syncT = ServerTimeSync.getInstance().getCurrentServerSyncedTime();
								if (prefs == null) {
									prefs = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
								}
								SharedPreferences.Editor editor = prefs.edit();
								editor.putLong("preflastlocationsynctime", syncT);
								editor.apply();
							}
						});
					} catch (Exception e) {
						AppLog.error("HomeActivity", e.toString());
					}
				}
				break;
			case 76:
				// The invalid-uid preference takes precedence: it marks the session expired and
				// logged out and runs code 4. Without it, result code 21 expires the session and
				// runs code 2; any other reply does nothing.
				if (PreferenceStore.getBoolean("prefSssnInvldUidBl", false)) {
					AppLog.debug("HomeActivity", "PREF_SESSION_INVALID_UID_BOOL true");
					PreferenceStore.putBoolean("issessionexpire", true);
					PreferenceStore.putBoolean("pref_is_loggedin", false);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							handleLogoutCode(4);
						}
					});
					break;
				}
				if (json.has("rc") && json.getInt("rc") == 21) {
					AppLog.debug("HomeActivity", "LOGGED_IN_FROM_ANOTHER_DEVICE");
					markSessionExpired();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AppLog.debug("HomeActivity", "LOGGED_IN_FROM_ANOTHER_DEVICE run");
							handleLogoutCode(2);
						}
					});
				}
				break;
			case 77:
				if (json.has(ApiKeys.success)) {
					CountryCurrencyParser.parseCountryAndCurrencyList(json);
				}
				break;
			case 113:
				// Only refreshes the toolbar and page badges from the global counters; the reply
				// body is only logged.
				AppLog.debug("HomeActivity", " Onreceived MainActivity  " + messageData.getJsonObject().toString());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateNotificationBadges();
					}
				});
				break;
			case 117:
				if (json.getBoolean(ApiKeys.success)) {
					final String message = json.optString("mg");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(HomeActivity.this, message, Toast.LENGTH_LONG).show();
						}
					});
				}
				break;
			case 120:
				// A successful reply stores its message and opens the logout screen with code 6.
				if (json.getBoolean(ApiKeys.success)) {
					pendingMessage = json.optString("mg", "");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							handleLogoutCode(6);
						}
					});
				}
				break;
			case 193:
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						hideShowOfflineStatusPanle();
					}
				});
				break;
			case 253:
				// Reading "albId" comes first, so a reply without it throws, is caught below, and
				// shows no toast.
				long ablId = json.getLong("albId");
				if (json.getBoolean(ApiKeys.success)) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (resumed) {
								toast("" + getString(R.string.media_add_to_album_success));
							}
						}
					});
				}
				break;
			case 258:
				// Success passes the content id to the media listener with the client packet id
				// and confirms it with a toast if resumed. Result code 5009 passes null instead.
				// Any other failure with a message shows it only while resumed.
				if (json.getBoolean(ApiKeys.success)) {
					final String contentId = json.getString("cntntId");
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mediaDownloadListener.processOnReceive(messageData.getClientPacketID(), contentId, getApplicationContext());
							if (resumed) {
								ActivityUtils.toast(getApplicationContext(), getString(R.string.media_add_to_album_success));
							}
						}
					});
				} else if (json.has("rc") && json.getInt("rc") == 5009) {
					mediaDownloadListener.processOnReceive(messageData.getClientPacketID(), null, getApplicationContext());
				} else if (json.has("mg")) {
					final String errorText = json.getString("mg");
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (resumed) {
								ActivityUtils.toast(getApplicationContext(), "" + errorText);
							}
						}
					});
				}
				break;
			case 284:
				// Success starts a full contact sync; failure sets the flag again so
				// requestPhoneContactSync tries later.
				if (json.optBoolean(ApiKeys.success)) {
					ContactSyncManager.getInstance().syncContact(true);
				} else {
					ContactSyncManager.getInstance().setShouldSyncPhoneContacts();
				}
				break;
			case 298:
				AppLog.error("HomeActivity", json.toString());
				if (json.getBoolean(ApiKeys.success)) {
					// The version code arrives as a string and is ignored unless it parses as an
					// int. E.g. "125" against installed 120 shows the update panel and the drawer
					// marker, and "120" hides both.
					String version = json.getString(ApiKeys.avatarRecord);
					if (isParsable(version)) {
						if (Integer.parseInt(version) > AppUtils.getVersionCode(this)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									newVersionImage.setVisibility(View.VISIBLE);
									showHideUpdateAppPanel(true);
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									newVersionImage.setVisibility(View.GONE);
									showHideUpdateAppPanel(false);
								}
							});
						}
					}
				}
				break;
			case 401:
				if (json.optBoolean(ApiKeys.success)) {
					try {
						// "fdCnt" above 0 moves the feed paging gap. The "rect" and "circle" items
						// are merged into one list and saved as JSON under
						// "prefnewsfeedmoreitems".
						final int newsFeedGap = json.optInt("fdCnt", 0);
						hodgePodgeItems = new ArrayList<HodgePodgeItem>();
						if (json.has("rect")) {
							TreeMap hodgePodgeItemMap = (TreeMap) HodgePodgeItem.convertJsonToData(json, "rect", 5).getHodgePodgeItemMap();
							hodgePodgeItems = new ArrayList<HodgePodgeItem>(hodgePodgeItemMap.values());
						}
						if (json.has("circle")) {
							TreeMap hodgePodgeItemMap = (TreeMap) HodgePodgeItem.convertJsonToData(json, "circle", 5).getHodgePodgeItemMap();
							ArrayList<HodgePodgeItem> items = new ArrayList<HodgePodgeItem>(hodgePodgeItemMap.values());
							hodgePodgeItems.addAll(items);
						}

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									if (newsFeedGap > 0) {
										FeedPaging.updateMoreFeedGap(newsFeedGap);
									}
								} catch (Exception e) {

								}
								Gson gson = new Gson();
								String jsonObject = gson.toJson(hodgePodgeItems);
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("prefnewsfeedmoreitems", jsonObject);
								editor.apply();
							}
						});

					} catch (Exception e) {
						AppLog.error("HomeActivity", e.toString());
					}

				}
				break;
			case 511:
				if (json.getBoolean(ApiKeys.success)) {
					// A successful reply switches the drawer to the new-style menu. The items are
					// sorted in their own natural order before the adapter gets them, and an empty
					// or null list leaves the adapter as it was.
					final ArrayList menuItems = LeftMenuItem.parseMonetaizationDTO(json, monetizationMap = new HashMap<>(), "mntztnLst");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							oldStyleLeftMenu.setVisibility(View.GONE);
							newStyleLeftMenu.setVisibility(View.VISIBLE);
							try {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (menuItems != null && menuItems.size() > 0) {
											Collections.sort(menuItems);
											leftMenuAdapter.setData(menuItems);
										}
									}
								});
							} catch (Exception e) {
							}
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							newStyleLeftMenu.setVisibility(View.GONE);
						}
					});
				}
				break;
			case 1013:
				if (json.getBoolean(ApiKeys.success)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateNotificationBadges();
						}
					});
				}
				break;
			case 1026:
				if (json.optBoolean(ApiKeys.success)) {
					// Coin, gift and total balances come from the info object. Cash balance and
					// currency are taken only from the first entry of the cash list, and an empty
					// or missing list shows " 0" with no currency.
					JSONObject objectInfo = json.getJSONObject(ApiKeys.infoText);
					final int myCoin = objectInfo.optInt(ApiKeys.myCoin);
					final int giftCoin = objectInfo.optInt(ApiKeys.giftCoin);
					totalCoinBalance = objectInfo.optLong(ApiKeys.totalCoin);
					long cashBalance = 0;
					String currencyCode = "";
					if (json.has(ApiKeys.cashBalanceList)) {
						JSONArray moreUserInfoArry = json.getJSONArray(ApiKeys.cashBalanceList);
						if (moreUserInfoArry.length() > 0) {
							JSONObject moreUserInfoObject = moreUserInfoArry.getJSONObject(0);
							cashBalance = moreUserInfoObject.optLong(ApiKeys.balance);
							currencyCode = moreUserInfoObject.optString(ApiKeys.currency);

						}
					}
					final String currencySymbol = currencyCode;
					final long finalCashBalance = cashBalance;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							totalCoinText.setText("" + totalCoinBalance);
							((TextView) findViewById(R.id.wallet_coin_amount)).setText("" + myCoin);
							((TextView) findViewById(R.id.wallet_amount_gift)).setText("" + giftCoin);
							((TextView) findViewById(R.id.total_cash_balance)).setText(currencySymbol + " " + finalCashBalance);
						}
					});
				}
				break;
			case 1036:
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Once the server replies, the stored signup referrer and install
							// referrer are removed, so handleReferral does not send them again.
							if (PreferenceStore.hasPref("pref_lst_sgnp_uId_rfr")) {
								PreferenceStore.removePref("pref_lst_sgnp_uId_rfr");
							}
							if (PreferenceStore.hasPref("prefInstalledReferrer")) {
								PreferenceStore.removePref("prefInstalledReferrer");
							}
						}
					});
				} catch (Exception e) {
					AppLog.error("HomeActivity", e.toString());
				}
				break;
			case 1049:
				if (json.getBoolean(ApiKeys.success)) {
					// A successful reply asks for fresh wallet info, whose reply updates the
					// balances.
					WalletServerRequests.sendWalletInfoRequest();
				}
				break;
			case 1051:
				if (json.getBoolean(ApiKeys.success)) {
					WalletServerRequests.sendWalletInfoRequest();
				}
				break;
			case 1082:
				if (json.optBoolean(ApiKeys.success)) {
					JSONObject objectInfo = json.getJSONObject(ApiKeys.infoText);
					final int myCoin = objectInfo.optInt(ApiKeys.myCoin);
					final int giftCoin = objectInfo.optInt(ApiKeys.giftCoin);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The total shown here is the sum of coins and gift coins, e.g. 40 and
							// 10 give 50; the totalCoinBalance field is not changed.
							int totalCoin = myCoin + giftCoin;
							((TextView) findViewById(R.id.txt_total_my_coin_balance)).setText("" + totalCoin);
							((TextView) findViewById(R.id.wallet_coin_amount)).setText("" + myCoin);
							((TextView) findViewById(R.id.wallet_amount_gift)).setText("" + giftCoin);
						}
					});
				}
				break;
			case 1096:
				if (json.optBoolean(ApiKeys.success, false)) {
					LiveStreamingParser.parseGiftProducts(json);
				}
				break;
			case 2006:
				if (json.getBoolean(ApiKeys.success)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Sends a live notification only for a positive user id that is not
							// the user's own.
							LiveStreamingUserDTO liveUser = LiveStreamingParser.parseNotification(json);
							if (liveUser.getUtId() > 0L && liveUser.getUtId() != GroupManager.getInstance(App.getContext()).getUserTableId()) {
								LiveDefaults.sendLiveNotification(HomeActivity.this, liveUser, liveUser != null ? liveUser.getUtId() : 0L, 3, json.optString("mg"));
							}
						}
					});
				}
				break;
			case 2007:
				if (json.getBoolean(ApiKeys.success)) {
					LiveStreamingParser.parseRoomList(json);
				}
				break;
			case 2016:
				if (json.optBoolean(ApiKeys.success)) {
					ChannelParser.getChannelCategoryDTOList(json);
				}
				break;
			case 4140:
				// This reply is checked with the literal "sucs" key. Failure sets the count to 0,
				// and the badge is then refreshed.
				if (json.optBoolean("sucs")) {
					cartItemCount = json.optInt("cnt", 0);
				} else {
					cartItemCount = 0;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateCartBadge();
					}
				});
				break;
			default:
				// Any other action with an "mg" field shows that message as a toast.
				if (json.has("mg")) {
					showToastOnUi(json.getString("mg"));
				}
				break;
			}
		} catch (Exception e) {
			AppLog.printStackTrace("HomeActivity", e);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		hideShowOfflineStatusPanle();
		setNoNetworkVisibility(ActionDispatcher.getInstance().isNoInternetAvailable());

	}

	/**
	 * Uses the application context, so the toast does not depend on this activity's window; it
	 * must be called on the UI thread.
	 */
	public void toast(String message) {
		Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fills the drawer header with the profile's name, formatted id and avatar. A missing profile
	 * or image path throws, and the exception is logged with the header left as it was.
	 */
	private void loadUserHeader() {
		try {
			leftMenuFullName.setText(GroupManager.getInstance(this).getUserProfile().getFullName());

			Profile profile = GroupManager.getInstance(this).getUserProfile();
			formattedUserId = profile.getFormatedUId();
			leftMenuBottomText.setText(formattedUserId);

			ImageLoaderUtils.setImageFromProfile(Glide.with(this), leftMenuProfileImage, profile.getImagePath().trim(), profile.getFullName(), profile.getProfileColor(), profile.getUpdateTime());

		} catch (Exception ex) {
			AppLog.printStackTrace("HomeActivity", ex);
		}
	}

	/**
	 * Main setup, run only when onCreate's login check passes. It sets up the ad SDK, location
	 * client and role, copies account values into SecurePrefs and registers for the listed actions
	 * before inflating the layout. Network requests go out only when online. The init methods then
	 * bind the views, and the intent extras pick the starting tab.
	 */
	public void doOnCreateWorks(Bundle savedInstanceState) {
		Intent intent = getIntent();
		AdSdkConfig.BASE_URL = SessionUtils.getAdServerBaseUrl();
		AdSdkConfig.USER_TABLE_ID = GroupManager.getInstance(this).getUserTableId();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		locationClient = LocationServices.getFusedLocationProviderClient(this);
		userRole = new UserRoleDto();
		userRole = RoleBundleHelper.loadRoleIdFromIntent(userRole, getIntent());

		SecurePrefs.getInstance(App.getContext()).setString("pv_password", PreferenceStore.getString("encrpt_password", ""));
		SecurePrefs.getInstance(App.getContext()).setString("pv_mobile", GroupManager.getInstance(App.getContext()).getOwnerProfile().getMobilePhone());
		SecurePrefs.getInstance(App.getContext()).setString("pv_dialing_code", GroupManager.getInstance(App.getContext()).getOwnerProfile().getMobileDialingCode());

		ActionDispatcher.getInstance().addActionReceiveListener(listenedActions, this);

		setContentView(R.layout.activity_home);
		offlineTexts = getResources().getStringArray(R.array.array_offline_text);
		if (NetworkUtils.isConnectedToInternet(this)) {
			pushNotification();

			ServerRequests.moreFeatureRequest("HomeActivity", 401);
			ServerRequests.getMonetizationList("HomeActivity");
			ServerRequests.sendUnseenNotificationCount(GroupManager.getInstance(App.getContext()).getUserTableId());
			// Unseen-notification counts are asked for the user and, when a page exists, for the
			// default page too.
			if (GroupManager.getInstance(App.getContext()).getPageHelper().isAnyPageExist()) {
				ServerRequests.sendUnseenNotificationCount(GroupManager.getInstance(App.getContext()).getPageHelper().getDefaultPage().getUserTableId());
			}
			WalletServerRequests.sendWalletInfoRequest();
			// Studio data and the related settings are fetched only on API 18 and later.
			if (Build.VERSION.SDK_INT >= 18) {
				ringStudioDataCALL();
				ServerRequests.getDubmashSettings();
			}

			requestPhoneContactSync();

			// Without storage read access, contacts and storage permissions are requested together
			// with code 20.
			if (!PermissionUtils.check_READ_EXTERNAL_STORAGE_Permission(this)) {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 20);
			}
			MarketPlacePackets.forCartItemCount(GroupManager.getInstance(App.getContext()).getUserTableId());
		}
		if (GroupManager.resetSettingsIfLoggedin(getApplicationContext())) {
			new VoiceCallInitializer(App.getContext());
		}
		mediaDownloadListener = new SimpleDownloadMediaListener();
		// The order matters: initViewPager creates the tabs that later badge calls read,
		// initFloatingMenus binds views that setupClickListeners wires, and setupClickListeners
		// assigns marketplaceMenu, which updateFloatingMenus and onBackPressed use.
		initViewPager(savedInstanceState);
		initLeftMenu();
		initFloatingMenus();
		initToolbar();
		setupClickListeners();
		DownloadManager.getInstance().startDownloadIfAvailable(getApplicationContext());
		showHideUpdateAppPanel(false);
		checkVersionUpdate();
		updateChatNotificationCount(false);
		// Both extras can be present. Each posts a 100 ms delayed selection, and the TAB_ID
		// selection runs last and wins.
		if (intent.hasExtra("OPEN_FROM_MISSCALL_NOTIFICATION")) {
			selectTab(3);
			NotificationStore.getInstance().clearNotificationMapData();

		}
		if (intent.hasExtra("TAB_ID")) {
			selectTab(intent.getIntExtra("TAB_ID", 0));

		}

		MessengerUtils.deleteExcessiveChat(GroupManager.getInstance(App.getContext()).getUserTableId());

		LiveStreamRequests.sendRoomListRequest(0L);
		LiveStreamRequests.sendGiftProductsListUpdate();
		ChannelRequests.getChannelCategoryList();
		LiveDefaults.setDeviceHeightWidth(this);
		VoiceSdkInitializer.initiateVoiceSdk();

		ServerRequests.sendMyProfileSettingsRequest();
		AuthNotificationUtils.removeAuthenticationNotification();

		if (intent.getBooleanExtra(ProfileActivityLauncher.EXTRA_OPEN_DRAWER, false)) {
			if (drawerLayout != null) {
				drawerLayout.openDrawer(GravityCompat.START);
			}
		}
		handleReferral();
		syncContactsThrottled();

	}

	/**
	 * Wires the floating actions. Most of them first call shadowView.performClick(), which
	 * collapses any expanded menu, and then open their screen. This method also binds the
	 * marketplace menu and cart badge, so it has to run after initFloatingMenus.
	 */
	private void setupClickListeners() {
		moreFeatureFab.setOnClickListener(this);
		FloatingActionsMenu.OnFloatingActionsMenuUpdateListener writeStatusMenuListener = new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
			@Override
			public void onMenuCollapsed() {
				shadowView.setVisibility(View.GONE);
			}

			@Override
			public void onMenuExpanded() {
				shadowView.setVisibility(View.VISIBLE);
			}
		};
		discoverFab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The discover button only acts on tab 1, the only tab where updateFloatingMenus
				// shows it.
				if (viewPager.getCurrentItem() == 1) {
					Intent intent = new Intent(HomeActivity.this, LiveDiscoverActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					ActivityTransitions.startActivity(HomeActivity.this, intent, 0, TransitionType.RIGHT_TO_LEFT);
				}
			}
		});
		writeStatusMenu.setOnFloatingActionsMenuUpdateListener(writeStatusMenuListener);
		friendOnlyMenuView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shadowView.performClick();
				GlobalSearchActivity.startActivity(HomeActivity.this, 2, null, 1);
			}
		});
		myPageAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shadowView.performClick();
				if (GroupManager.getInstance(App.getContext()).getPageHelper().isAnyPageExist()) {
					Profile defaultPage = GroupManager.getInstance(App.getContext()).getPageHelper().getDefaultPage();
					ProfileActivityLauncher.startMainProfileWithRole(HomeActivity.this, defaultPage.getUserTableId(), defaultPage.getUserIdentity(), defaultPage.getFullName(), defaultPage.getProfileType(), new UserRoleDto(1, defaultPage.getUserTableId()), false);
				} else {
					WelcomeToPageCreateActivity.startActivity(HomeActivity.this, 0, false);
				}
			}
		});
		updateFeedAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shadowView.performClick();
				MyBookActivity.startActivityForOwnPost(HomeActivity.this, new FeedPostOptions(25));
			}
		});
		walletAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shadowView.performClick();
				Intent intent = new Intent(getApplicationContext(), HomeWalletActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
		helpDeskAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shadowView.performClick();
				HelpDescActivity.startActivity(HomeActivity.this);
			}
		});
		easyWalletAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shadowView.performClick();
				EasyWalletActivity.startActivity(HomeActivity.this);
			}
		});
		ringStudioAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shadowView.performClick();
				// The studio screen opens at once only when the permissions are already granted;
				// otherwise the code 123 result opens it.
				if (isCameraPermiTaken()) {
					startActivity(new Intent(HomeActivity.this, CreateVideoActivity.class));
				}
			}
		});
		// Clicking the shadow collapses each floating menu that is expanded, so the shadow's own
		// visibility follows from their listeners.
		shadowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (writeStatusMenu.isExpanded()) {
					writeStatusMenu.collapseImmediately();
				}
				if (goLiveMenu.isExpanded()) {
					goLiveMenu.collapseImmediately();
				}
				if (marketplaceMenu.isExpanded()) {
					marketplaceMenu.collapseImmediately();
				}
			}
		});
		goLiveAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shadowView.performClick();
				if (checkCameraAndMicPermissions()) {
					openLivePublisher();
				}
			}
		});
		liveDiscoverAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shadowView.performClick();
				Intent intent = new Intent(HomeActivity.this, LiveDiscoverActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
		cartBadgeText = (TextView) findViewById(R.id.notification_counter_cart_badge);
		cartBadgeText.setVisibility(View.GONE);
		marketplaceMenu = (FloatingActionsMenu) findViewById(R.id.floating_action_menu_marketplace);
		addToCartAction = findViewById(R.id.floating_action_menu_add_to_cart);
		orderListAction = findViewById(R.id.floating_action_menu_order_list);
		scanWithCameraAction = findViewById(R.id.floating_action_menu_scan_with_camera);
		scanWithCameraAction.setVisibility(View.GONE);
		wishListAction = findViewById(R.id.floating_action_menu_wish_list);
		// Without any page the wish-list action is hidden.
		if (!GroupManager.getInstance(App.getContext()).getPageHelper().isAnyPageExist()) {
			wishListAction.setVisibility(View.GONE);
		}
		addToCartAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shadowView.performClick();
				ShoppingCartListActivity.startActivity(HomeActivity.this);
			}
		});
		orderListAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shadowView.performClick();
				MyOrdersActivity.start(HomeActivity.this);
			}
		});
		wishListAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shadowView.performClick();
				// An empty basket is passed when no default page exists; otherwise it carries the
				// page id and image.
				Profile defaultPage = GroupManager.getInstance(App.getContext()).getPageHelper().getDefaultPage();
				BasketDetails basketDetails = new BasketDetails();
				if (defaultPage != null) {
					basketDetails.setUtId(defaultPage.getUserTableId());
					basketDetails.setImgUrl(defaultPage.getProfileImageWithProperCheck());
				}
				MarketWishListActivity.start(HomeActivity.this, basketDetails);
			}
		});
		marketplaceMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
			@Override
			public void onMenuCollapsed() {
				shadowView.setVisibility(View.GONE);
				cartBadgeText.setVisibility(View.GONE);
			}

			@Override
			public void onMenuExpanded() {
				shadowView.setVisibility(View.VISIBLE);
				if (cartItemCount > 0) {
					updateCartBadge();
					// Pin the cart badge to the bottom right of the marketplace menu
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.floating_action_menu_marketplace);
					params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.floating_action_menu_marketplace);
					double actionY = addToCartAction.getY();
					params.setMargins(0, 0, 0, (int) (actionY / 3.5));
					cartBadgeText.setLayoutParams(params);
					cartBadgeText.setVisibility(View.VISIBLE);
				} else {
					cartBadgeText.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * The badge shows only when the cart has items and the marketplace menu is expanded; its text
	 * is set every time. Exceptions, such as calls before the views are bound, are swallowed.
	 */
	private void updateCartBadge() {
		try {
			if (cartItemCount > 0 && marketplaceMenu.isExpanded()) {
				cartBadgeText.setVisibility(View.VISIBLE);
			} else {
				cartBadgeText.setVisibility(View.GONE);
			}
			cartBadgeText.setText("" + cartItemCount);
		} catch (Exception ex) {
		}
	}

	/**
	 * A stored install referrer is sent only if it is not empty. With no stored referrer, or after
	 * any exception, the post-signup referral work runs instead.
	 */
	private void handleReferral() {
		try {
			if (PreferenceStore.hasPref("prefInstalledReferrer")) {
				String referrer = PreferenceStore.getString("prefInstalledReferrer", "");
				if (!TextUtils.isEmpty(referrer)) {
					WalletServerRequests.sendAddReferralRequest(referrer);
				}
			} else {
				ReferralHelper.referralWorkAfterSignUp("HomeActivity", this);
			}
		} catch (Exception ex) {
			ReferralHelper.referralWorkAfterSignUp("HomeActivity", this);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LocaleHelper.onCreate(this);
	}

	/**
	 * Fetches the FCM token only until the token-sent flag is stored as true.
	 */
	public void pushNotification() {
		if (!PreferenceStore.getBoolean("pref_dvc_tkn_snt_stts", false)) {
			FcmTokenHolder.getFCMToken();
		}
	}

	@Override
	protected void onDestroy() {
		ActionDispatcher.getInstance().removeActionReceiveListener(listenedActions, this);
		handler.removeCallbacksAndMessages(null);

		if (SettingsManager.getInstance() != null) {
			SettingsManager.getInstance().removeMediaUploadManager();
		}
		super.onDestroy();
		Bridge.clear(this);
	}

	/**
	 * A stored time of 0 means no earlier fetch, so the full frame and audio lists are requested;
	 * otherwise only updates since that time. On Honeycomb and later both tasks run in parallel on
	 * the thread pool.
	 */
	public void ringStudioDataCALL() {
		long lastUpdateTimeFrame = PreferenceStore.getLong("frame_data_fetch_update_time", 0L);
		long lastUpdateTimeaudio = PreferenceStore.getLong("audio_data_fetch_update_time", 0L);
		String frameUrl =null;
		String updateUrl =null;
		if(lastUpdateTimeFrame==0){
			frameUrl =StudioUrls.getFrameListUrl();
		}else{
			frameUrl =StudioUrls.getFrameListUpdateUrl(lastUpdateTimeFrame);
		}
		if(lastUpdateTimeaudio ==0){
			updateUrl = StudioUrls.getAudioListUrl();
		}else{
			updateUrl =StudioUrls.getAudioListUpdateUrl(lastUpdateTimeaudio);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new StudioDataFetcher.AudioListTask(updateUrl,null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			new StudioDataFetcher.FrameListTask(frameUrl,null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new StudioDataFetcher.AudioListTask(updateUrl,null).execute();
			new StudioDataFetcher.FrameListTask(frameUrl,null).execute();
		}
	}

	/**
	 * Puts the unread chat count on tab 3's counter. The badge is hidden while tab 3 is shown,
	 * when the flag is true, or when the count is 0. With the flag true the cached count is kept.
	 * Runs on the UI thread and does nothing if the tab view is missing.
	 */
	public void updateChatNotificationCount(final boolean isMarketPlace) {
		if (!isMarketPlace) {
			chatUnreadCount = ChatLogManager.getInstance().size(GroupManager.getInstance(App.getContext()).getUserTableId());
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TextView notificationTextView = getNotificationTextView(3);
				if (notificationTextView != null) {
					if (viewPager.getCurrentItem() != 3) {
						if (isMarketPlace) {
							notificationTextView.setVisibility(View.GONE);
						} else if (chatUnreadCount > 0) {
							notificationTextView.setVisibility(View.VISIBLE);
							notificationTextView.setText("" + chatUnreadCount);
						} else {
							notificationTextView.setVisibility(View.GONE);
						}
					} else {
						notificationTextView.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * The stored mood defaults to 1, which hides the offline panel; any other value shows it with
	 * the rotating texts.
	 */
	public void hideShowOfflineStatusPanle() {
		if (PreferenceStore.getInt("prefMoodInt", 1) == 1) {
			showHideOfflineStatusText(false);
		} else {
			showHideOfflineStatusText(true);
		}
	}

	/**
	 * Showing the panel sets its listeners again each time. The cross only hides the panel on this
	 * device, while the online text and the link both ask the server to set mood 1. Hiding it also
	 * stops the text rotation.
	 */
	public void showHideOfflineStatusText(boolean isShow) {
		if (isShow) {
			offlinePanel.setVisibility(View.VISIBLE);
			goOnlineText.setText(getString(R.string.user_go_online_text));
			crossButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					showHideOfflineStatusText(false);
				}
			});

			onlineText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ServerRequests.sendMoodChange(1);
				}
			});

			TextLinkUtils.clickify(this, goOnlineText, getString(R.string.user_go_online_text), new ClickifyCallbacks.ClickListener() {
				@Override
				public void onClick() {
					ServerRequests.sendMoodChange(1);
				}
			});

			startOfflineTextChangeThread();
		} else {
			offlinePanel.setVisibility(View.GONE);
			stopOfflineTextChange();
		}
	}

	/**
	 * Shows or hides the update panel. Its button opens the store listing for this app's package
	 * name without closing anything.
	 */
	public void showHideUpdateAppPanel(boolean isShow) {
		if (isShow) {
			updatePanel.setVisibility(View.VISIBLE);
			updateButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppLog.getDynamicPackageName()));
					startActivity(i);
				}
			});
		} else {
			updatePanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the first text at once, then advances every 5000 ms, wrapping after the last. E.g.
	 * with three texts: 0, 1, 2, 0. Earlier callbacks are removed first, so only one loop runs.
	 */
	public void startOfflineTextChangeThread() {
		offlineTextIndex = 0;
		offlineStatusText.setText(offlineTexts[0]);
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (offlineTextIndex == offlineTexts.length - 1) {
					offlineTextIndex = 0;
				} else {
					offlineTextIndex++;
				}
				offlineStatusText.setText(offlineTexts[offlineTextIndex]);
				handler.postDelayed(this, 5000);
			}
		}, 5000);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 20:
			for (int i = 0; i < grantResults.length; i++) {
				AppLog.debug("onRequestPermissionsResult", "permissions[i]:" + permissions[i] + ":grantResults[i]:" + grantResults[i]);
				if (permissions[i].equalsIgnoreCase(Manifest.permission.READ_CONTACTS)) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						new ContactSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						Toast.makeText(getApplicationContext(), R.string.read_contacts_permision_denied, Toast.LENGTH_SHORT).show();
					}
				} else if (permissions[i].equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						AppLog.debug("onRequestPermissionsResult", "updateSdcardFilePath");
						MessengerUtils.updateSdcardFilePath();
					} else {
						Toast.makeText(getApplicationContext(), R.string.sdcard_permission_denied, Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case 7:
			if (grantResults != null && grantResults.length >= 3) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
					openLivePublisher();
				} else {
					Toast.makeText(this, App.getContext().getResources().getString(R.string.microphone_camera_andtelephone_permi_denied), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 123: {
			if (grantResults != null && grantResults.length > 1) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					startActivity(new Intent(HomeActivity.this, CreateVideoActivity.class));
				} else {
					Toast.makeText(this, getString(R.string.storage_and_camera_permi_denied), Toast.LENGTH_SHORT).show();
				}
			}
		}
			break;

		}
	}

	/**
	 * Lets reply handlers off the UI thread show a toast by posting it there.
	 */
	private void showToastOnUi(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				toast(message);
			}
		});
	}

}
