/*
 * Tests the two rewarded-video ad types against the listener contract. The AdMob ad loads without
 * any load call, as soon as admob() builds it, and the InMobi ad loads on preLoadVideo or
 * loadRewardedVideoAd. GrantingRepository plays the ad server: when the InMobi ad reports a view
 * it records type, cp id and reward value, then feeds a reward back through the ad's repository
 * callback adapter, which is how onRewarded is reached. Each step is followed by an idle of the
 * main looper, because the SDK callbacks arrive there.
 */
package com.lantazo.adSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.ads.InMobiInterstitial;
import com.lantazo.adSdk.adtypes.rewardedad.AdMobRewardedVideoAd;
import com.lantazo.adSdk.adtypes.rewardedad.InmobiRewardedVideoMediationAd;
import com.lantazo.adSdk.adtypes.rewardedad.RewardedVideoMediationAd;
import com.lantazo.adSdk.adtypes.rewardedad.model.AdvertiseSeenReward;
import com.lantazo.adSdk.mediation.adSource.AdMobAdSource;
import com.lantazo.adSdk.mediation.adSource.InmobiAdSource;
import com.lantazo.adSdk.repository.AdRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdTest {
    private Activity activity;
    private final AdEventRecorder recorder = new AdEventRecorder();

    /** The ad server's side: records each reported view and grants the reward back to the ad. */
    static class GrantingRepository implements AdRepository {
        final List<String> seen = new ArrayList<>();
        final AdvertiseSeenReward reward = new AdvertiseSeenReward();
        /**
         * Must be set before the ad reports a view, since sendAdvertiseSeen calls back into it.
         */
        RewardedVideoMediationAd ad;

        @Override
        public void sendAdvertiseSeen(int type, String cpId, int rewardValue) {
            seen.add(type + "/" + cpId + "/" + rewardValue);
            // The reward goes back through the ad's own adapter, so this same instance reaches the
            // listener, as the assertSame below checks.
            ad.getRewardedAdRepositoryCallbackAdapter().onAdvertiseSeen(reward);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdMobRewardedVideoAd admob() {
        AdMobAdSource source = new AdMobAdSource();
        source.setAdUnitId("rewarded-unit");
        AdMobRewardedVideoAd ad = new AdMobRewardedVideoAd(activity, source);
        ad.setSDKRewardedVideoAdListener(recorder);
        return ad;
    }

    private InmobiRewardedVideoMediationAd inmobi() {
        InmobiAdSource source = new InmobiAdSource();
        source.setAccountId("account");
        source.setPlacementId(2600L);
        InmobiRewardedVideoMediationAd ad = new InmobiRewardedVideoMediationAd(activity, source);
        ad.setSDKRewardedVideoAdListener(recorder);
        return ad;
    }

    @Test
    public void admobLoadShowRewardAndCloseReachTheListenerInOrder() {
        // Serving the unit with a reward item lets the load that admob() sets off succeed.
        RewardedAd.serve("rewarded-unit", new RewardItem("coins", 5));
        AdMobRewardedVideoAd ad = admob();
        idle();
        ad.showRewardedVideo();
        idle();

        assertEquals(Arrays.asList("loaded", "started", "completed", "closed"), recorder.events);
    }

    @Test
    public void admobFailedLoadReportsNoFill() {
        AdMobRewardedVideoAd ad = admob();
        idle();
        // Showing after a failed load adds no event of its own; the single tag comes from the
        // load.
        ad.showRewardedVideo();
        idle();

        assertEquals(Arrays.asList("failed:NO_FILL"), recorder.events);
    }

    @Test
    public void inmobiLoadRewardAndCloseReachTheListenerInOrder() {
        Map<Object, Object> rewards = new HashMap<>();
        rewards.put("coins", "5");
        InMobiInterstitial.serve(2600L, rewards);
        InmobiRewardedVideoMediationAd ad = inmobi();
        GrantingRepository repository = new GrantingRepository();
        repository.ad = ad;
        ad.setAdRepository(repository);
        // This type becomes the first part of each sendAdvertiseSeen record, as "11/2600/5" shows.
        ad.setRewardedVideoType(11);
        List<String> completions = new ArrayList<>();
        ad.setVideoAdCompletionListener(() -> completions.add("done"));

        ad.preLoadVideo();
        idle();
        ad.showRewardedVideo();
        idle();

        // The reward from the repository arrives before the display-completed event, and no opened
        // or closed tag appears on this path.
        assertEquals(Arrays.asList("loaded", "rewarded", "completed"), recorder.events);
        // Each record is type/cpId/rewardValue: the placement id 2600 serves as the cp id, and the
        // "5" from the served map is the value.
        assertEquals(Collections.singletonList("11/2600/5"), repository.seen);
        assertSame(repository.reward, recorder.reward);
        assertEquals(Collections.singletonList("done"), completions);
    }

    @Test
    public void inmobiFailedLoadRetriesThreeTimesThenGivesUp() {
        InmobiRewardedVideoMediationAd ad = inmobi();
        List<String> gaveUp = new ArrayList<>();
        ad.setVideoAdLoadFailedListener(() -> gaveUp.add("gave up"));

        // Nothing is served for 2600, so the first load and three retries each fail: four NO_FILL
        // tags, then a single give-up notice.
        ad.loadRewardedVideoAd();
        idle();

        assertEquals(Collections.nCopies(4, "failed:NO_FILL"), recorder.events);
        assertEquals(1, gaveUp.size());
    }
}
