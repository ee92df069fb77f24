/*
 * Tests EarnMainActivity with ScreenTestSupport's backend and the test versions of the ad SDKs,
 * where InMobiInterstitial.serve and RewardedAd.serve queue one ad for a placement or unit. Action
 * 1081's answer names the ad network for an ad type, and action 1080's answer gives the coin
 * amount and the interval to the next ad. openWithItems pushes the item list as a 995 event once
 * the screen has sent its 990 request. The ad tests check which packets a watched, closed or
 * missing ad produces and when the video button becomes usable again.
 */
package com.lantazo.earnmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.ads.InMobiInterstitial;
import com.lantazo.adSdk.AdEventRecorder;
import com.lantazo.adSdk.AdSdkConfig;
import com.lantazo.adSdk.adtypes.rewardedad.MediationRewardedVideoAd;
import com.lantazo.downloadapp.DownloadAppListActivity;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.LoadUrlActivityNormal;
import com.lantazo.testing.ScreenTestSupport;
import com.lantazo.wallet.referearn.RecentPaymentsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Earn home: the items from the server's answer, what a tap on each kind does, the balances, and
 * the top earners pages.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnMainActivityTest extends ScreenTestSupport {

    /**
     * One list entry of the shape the 995 event carries; the description is "about " plus the
     * title, and the link ends in the type.
     */
    static JSONObject item(int type, String title, int weight) throws Exception {
        return new JSONObject().put("type", type).put("ttl", title).put("desc", "about " + title)
                .put("btn", "Go").put("wght", weight).put("lnk", "https://earn.example/" + type);
    }

    /** The groups are cached for the app's life; other tests' groups would stand for the backend's. */
    @Before
    @After
    public void forgetMediationGroups() {
        AdSdkConfig.mediationGroupMap.clear();
    }

    /** The backend names InMobi for rewarded videos; InMobi serves one ad paying 5 coins, which the backend grants. */
    void serveInmobiRewardedAd() throws Exception {
        // A fill rate of 100 makes InMobi the source drawn every time, and placement id 3700 ties
        // the source to the ad served below.
        JSONObject inmobi = new JSONObject().put("adNetworkId", "inmobi").put("fillRate", 100)
                .put("credentials", new JSONObject().put("accountId", "acc").put("placementId", 3700L));
        // adType 11 is the type the rewarded video row loads and the type reported back in the
        // 1080 packet.
        backend.answer(1081, new JSONObject().put("mediationGroups", new JSONArray().put(
                new JSONObject().put("adType", 11).put("adSources", new JSONArray().put(inmobi)))));
        // The answer to the watched-ad report: 5 coins and 30000 ms until the next ad.
        backend.answer(1080, new JSONObject().put("coinAmount", 5).put("intrvl", 30000));
        Map<Object, Object> rewards = new HashMap<>();
        rewards.put("coins", "5");
        // Queues one ad for placement 3700 whose reward map says 5 coins.
        InMobiInterstitial.serve(3700L, rewards);
    }

    /** The backend names AdMob for rewarded videos and grants 5 coins for a seen ad. */
    void nameAdmobForRewardedVideos(long nextAdMillis) throws Exception {
        JSONObject admob = new JSONObject().put("adNetworkId", "admob").put("fillRate", 100)
                .put("credentials", new JSONObject().put("adUnitId", "earn-unit"));
        backend.answer(1081, new JSONObject().put("mediationGroups", new JSONArray().put(
                new JSONObject().put("adType", 11).put("adSources", new JSONArray().put(admob)))));
        // nextAdMillis becomes "intrvl"; the tests pass 30000 to wait out the interval, or 0 to
        // let the next load start at once.
        backend.answer(1080, new JSONObject().put("coinAmount", 5).put("intrvl", nextAdMillis));
    }

    EarnMainActivity openWithItems(JSONObject... items) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            list.put(item);
        }
        EarnMainActivity activity = Robolectric.setupActivity(EarnMainActivity.class);
        // Reading the 990 packet first ensures the screen has asked for its earn section before
        // the list is pushed.
        sent(990);
        // The item list comes from the server after the earn section request, as its own event.
        backend.push(new JSONObject().put("actn", 995).put("sucs", true).put("list", list));
        RecyclerView recycler = activity.findViewById(R.id.listRecyclerView);
        // Returns only when the adapter holds one row per item given.
        idleUntil(() -> recycler.getAdapter().getItemCount() == items.length);
        return activity;
    }

    @Test
    public void listsTheItemsByWeightAndTapsOpenTheirScreens() throws Exception {
        // Weights 1 and 9 make "Download apps" the first row although it is given second; a tap on
        // type 1 opens the app list and a tap on type 2 opens its link.
        EarnMainActivity activity = openWithItems(item(2, "Read", 1), item(1, "Download apps", 9));
        RecyclerView recycler = activity.findViewById(R.id.listRecyclerView);
        View first = row(recycler, 0);
        assertEquals("Download apps", text(first, R.id.earn_title));

        first.performClick();
        assertEquals(DownloadAppListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(recycler, 1).performClick();
        Intent url = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadUrlActivityNormal.class.getName(), url.getComponent().getClassName());
    }

    @Test
    public void aVideoAdTapShowsTheAdAndSendsTheCheckIn() throws Exception {
        // The ad is queued before the screen opens because the screen loads it at start, and the
        // button reads click_here_for_work only once the load succeeded.
        serveInmobiRewardedAd();
        EarnMainActivity activity = openWithItems(item(4, "Video", 1));
        RecyclerView recycler = activity.findViewById(R.id.listRecyclerView);
        idleUntil(() -> activity.getString(R.string.click_here_for_work).equals(text(row(recycler, 0), R.id.earn_btn)));

        row(recycler, 0).performClick();
        settle();
        // Watching the ad reports type 11 and the placement id as text, "3700".
        JSONObject seen = sent(1080);
        assertEquals(11, seen.getInt("adType"));
        assertEquals("3700", seen.getString("adId"));
        sent(1049);
        // After the ad is shown the button goes back to preparing_ad while the next ad loads.
        assertEquals(activity.getString(R.string.preparing_ad), text(row(recycler, 0), R.id.earn_btn));
    }

    @Test
    public void aWatchedAdMobVideoIsReportedAndTheButtonComesBackWithTheNextAd() throws Exception {
        nameAdmobForRewardedVideos(30000);
        // This ad is used by the load at start.
        RewardedAd.serve("earn-unit", new RewardItem("coins", 5));
        EarnMainActivity activity = openWithItems(item(4, "Video", 1));
        RecyclerView recycler = activity.findViewById(R.id.listRecyclerView);
        idleUntil(() -> activity.getString(R.string.click_here_for_work).equals(text(row(recycler, 0), R.id.earn_btn)));
        // This second ad serves the reload after the first one has been shown.
        RewardedAd.serve("earn-unit", new RewardItem("coins", 5));

        row(recycler, 0).performClick();
        JSONObject seen = sent(1080);
        assertEquals(11, seen.getInt("adType"));
        assertEquals("earn-unit", seen.getString("adId"));
        sent(1049);
        assertEquals(activity.getString(R.string.preparing_ad), text(row(recycler, 0), R.id.earn_btn));
        // Idling 30 seconds matches the 30000 ms interval from the answer, after which the button
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(activity.getString(R.string.click_here_for_work), text(row(recycler, 0), R.id.earn_btn));
    }

    @Test
    public void anAdMobVideoClosedBeforeItsRewardFreesTheButtonForTheNextAd() throws Exception {
        nameAdmobForRewardedVideos(30000);
        // A null reward stands for an ad closed before it paid, so no 1080 report may arrive
        // within 300 ms and the button stays usable.
        RewardedAd.serve("earn-unit", null);
        EarnMainActivity activity = openWithItems(item(4, "Video", 1));
        RecyclerView recycler = activity.findViewById(R.id.listRecyclerView);
        idleUntil(() -> activity.getString(R.string.click_here_for_work).equals(text(row(recycler, 0), R.id.earn_btn)));
        RewardedAd.serve("earn-unit", new RewardItem("coins", 5));

        row(recycler, 0).performClick();
        settle();
        assertEquals(null, backend.awaitPacket(1080, 300));
        assertEquals(activity.getString(R.string.click_here_for_work), text(row(recycler, 0), R.id.earn_btn));
    }

    @Test
    public void aFailedAdMobLoadMakesMediationDrawAgainUpToThreeTimes() throws Exception {
        // No AdMob ad is queued for "earn-unit", so every load fails with NO_FILL; interval 0 lets
        // the retries run without a wait.
        nameAdmobForRewardedVideos(0);
        MediationRewardedVideoAd ad = MediationRewardedVideoAd.getMediationRewardedVideoAdInstance(
                Robolectric.setupActivity(Activity.class));
        AdEventRecorder recorder = new AdEventRecorder();
        ad.setRewardedVideoAdListener(recorder);
        ad.setRewardedVideoType(11);
        ad.loadAd();
        // Four failures are the first load plus three redraws; settling afterwards lets a fifth
        // show if one came.
        idleUntil(() -> recorder.events.size() == 4);
        settle();
        assertEquals(Collections.nCopies(4, "failed:NO_FILL"), recorder.events);
    }

    @Test
    public void withoutAnAdTheVideoRowWaitsAndATapSendsNothing() throws Exception {
        // With no ad queued and no groups answered, the row stays on preparing_ad with its title
        // hidden, and a tap sends no 1049.
        EarnMainActivity activity = openWithItems(item(4, "Video", 1));
        RecyclerView recycler = activity.findViewById(R.id.listRecyclerView);
        View videoRow = row(recycler, 0);
        assertEquals(activity.getString(R.string.preparing_ad), text(videoRow, R.id.earn_btn));
        assertEquals(View.GONE, videoRow.findViewById(R.id.earn_title).getVisibility());
        videoRow.performClick();
        settle();
        assertEquals(null, backend.awaitPacket(1049, 300));
    }

    @Test
    public void anInterstitialClosedEarlyPaysNothingAndTheRowComesBackWithTheNextAd() throws Exception {
        // Here the group is adType 14 with an InMobi source at placement 3800, and its ads carry
        // an empty reward map.
        JSONObject inmobi = new JSONObject().put("adNetworkId", "inmobi").put("fillRate", 100)
                .put("credentials", new JSONObject().put("accountId", "acc").put("placementId", 3800L));
        backend.answer(1081, new JSONObject().put("mediationGroups", new JSONArray().put(
                new JSONObject().put("adType", 14).put("adSources", new JSONArray().put(inmobi)))));
        InMobiInterstitial.serve(3800L, new HashMap<>());
        EarnMainActivity activity = openWithItems(item(4, "Video", 1));
        RecyclerView recycler = activity.findViewById(R.id.listRecyclerView);
        idleUntil(() -> activity.getString(R.string.click_here_for_work).equals(text(row(recycler, 0), R.id.earn_btn)));
        // A second ad is queued so the row can come back after the first is closed.
        InMobiInterstitial.serve(3800L, new HashMap<>());

        row(recycler, 0).performClick();
        settle();
        // Closing the ad early shows the watched_ad_min_time toast and sends no 1080 report.
        assertEquals(activity.getString(R.string.watched_ad_min_time), ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.awaitPacket(1080, 300));
        idleUntil(() -> activity.getString(R.string.click_here_for_work).equals(text(row(recycler, 0), R.id.earn_btn)));
    }

    @Test
    public void showsTheCashAndRingbitBalancesFromTheAnswers() throws Exception {
        // Answers for the cash wallet and the ringbit wallet; only the ringbit balance of 3.5 is
        // checked.
        backend.answer(1026, new JSONObject().put("coinWallet", new JSONObject()).put("banner",
                new JSONObject().put("cash", new JSONObject()))
                .put("cashWallets", new JSONArray().put(new JSONObject().put("cashBalance", 120).put("cashCurrency", "BDT"))));
        backend.answer(3000, new JSONObject().put("bitWallet", new JSONObject().put("balance", 3.5))
                .put("rate", new JSONArray().put(new JSONObject().put("curnIso", "USD").put("val", 0.1))));
        Activity activity = Robolectric.setupActivity(EarnMainActivity.class);
        // Waits for the "RB" currency label, so the amount is read only after the 3000 answer has
        // been shown.
        idleUntil(() -> "RB".equals(text(activity.getWindow().getDecorView(), R.id.my_ringbit_currency_txt)));
        assertEquals("3.5", text(activity.getWindow().getDecorView(), R.id.txt_my_ringbit_amount));
    }

    @Test
    public void topEarnersShowsTheRecentPaymentsPage() {
        Activity activity = Robolectric.setupActivity(CommunityTopEarnersListActivity.class);
        ViewPager pager = activity.findViewById(R.id.earning_view_pager);
        // The top earners pager has a single page, a RecentPaymentsFragment.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(RecentPaymentsFragment.class,
                ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getClass());
        assertEquals(activity.getString(R.string.payments), text(activity.getWindow().getDecorView(), R.id.actionbar_title));
    }

    @Test
    public void itemsSortHeaviestFirstAndSparseEntriesStillParse() throws Exception {
        // Built without setup(), so no lifecycle runs and no request goes out; only parseItem is
        // used.
        EarnMainActivity activity = Robolectric.buildActivity(EarnMainActivity.class).get();
        // An empty object still parses, to type 0 and view type 1.
        EarnItemDTO sparse = activity.parseItem(new JSONObject());
        assertEquals(0, sparse.getType());
        assertEquals(1, sparse.getViewType());
        // compareTo returns -1 when the first item has weight 9 and the second weight 2, which
        // sorts heavier items first.
        assertEquals(-1, activity.parseItem(item(1, "a", 9)).compareTo(activity.parseItem(item(1, "b", 2))));
    }
}
