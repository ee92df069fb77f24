/*
 * Tests RewardedAdFactory, which gets a mediation group for an ad type either from
 * AdSdkConfig.mediationGroupMap or from a MediationRepository, picks a source from that group and
 * hands the resulting ad to a RewardedVideoMediationAdGetListener. ConfiguredRepository answers
 * each load inline through the callback the factory registered: with the group if one is set,
 * otherwise with the error. The static cache is cleared before each test so that a group stored by
 * one test can't short-circuit another. Delivered ads and errors are collected into lists that the
 * assertions inspect.
 */
package com.lantazo.adSdk.adtypes.rewardedad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.inmobi.ads.InMobiInterstitial;
import com.lantazo.adSdk.AdEventRecorder;
import com.lantazo.adSdk.AdSdkConfig;
import com.lantazo.adSdk.adtypes.rewardedad.model.RewardedVideoMediationAdGetListener;
import com.lantazo.adSdk.mediation.MediationGroup;
import com.lantazo.adSdk.mediation.adSource.AdMobAdSource;
import com.lantazo.adSdk.mediation.adSource.AdSource;
import com.lantazo.adSdk.mediation.adSource.InmobiAdSourceParser;
import com.lantazo.adSdk.mediation.repository.MediationRepository;
import com.lantazo.adSdk.mediation.repository.MediationRepositoryCallbackAdapter;
import com.lantazo.adSdk.model.AdsException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdFactoryTest {
    /**
     * Ad type passed to the factory and stored in every group built here; it only has to match
     * across those calls.
     */
    private static final int REWARDED = 11;
    private Activity activity;
    private final List<RewardedVideoMediationAd> delivered = new ArrayList<>();
    private final List<AdsException> errors = new ArrayList<>();
    /**
     * The mediationType argument is ignored; only the delivered ads and the errors are recorded.
     */
    private final RewardedVideoMediationAdGetListener listener = new RewardedVideoMediationAdGetListener() {
        @Override
        public void onSuccess(RewardedVideoMediationAd mediationAd, int mediationType) {
            delivered.add(mediationAd);
        }

        @Override
        public void onError(AdsException adsException) {
            errors.add(adsException);
        }
    };

    /** The ad server's side: answers each load with the configured group, or with the error. */
    static class ConfiguredRepository implements MediationRepository {
        /**
         * Set by the factory through setMediationRepositoryCallback; loadMediationGroupByAdType
         * relies on it already being set.
         */
        MediationRepositoryCallbackAdapter callback;
        MediationGroup group;
        AdsException error;
        /**
         * Counted so a test can show that the cached path never asks the repository.
         */
        int loads;
        boolean disposed;

        @Override
        public void setMediationRepositoryCallback(MediationRepositoryCallbackAdapter callback) {
            this.callback = callback;
        }

        @Override
        public void loadMediationGroupByAdType(int adType) {
            loads++;
            if (group != null) {
                // Answered inline, before loadMediationGroupByAdType returns; errors therefore
                // reach the listener at once, while delivered ads in these tests still need an
                // idle of the main looper.
                callback.onMediationGroup(group);
            } else {
                callback.onError(error);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
        }
    }

    private final ConfiguredRepository repository = new ConfiguredRepository();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The group map is static and shared by every test; a leftover entry would make the
        // factory skip the repository entirely.
        AdSdkConfig.mediationGroupMap.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's group: InMobi from its parsed configuration with the given fill, AdMob with the rest. */
    private static MediationGroup group(int inmobiFill) throws Exception {
        // InMobi is built by the real parser, so the tests also cover that the parsed source,
        // placement 3700, is what the factory turns into an ad.
        AdSource inmobi = new InmobiAdSourceParser().parse(new JSONObject()
                .put("adNetworkId", "inmobi").put("fillRate", inmobiFill)
                .put("credentials", new JSONObject().put("accountId", "acc").put("placementId", 3700L)));
        AdMobAdSource admob = new AdMobAdSource();
        admob.setAdNetworkId("admob");
        admob.setAdUnitId("admob-unit");
        // AdMob has zero fill: with inmobiFill 100 the pick is always InMobi, and with 0 no source
        // has any fill.
        admob.setFillRate(0);
        // AdMob is listed first, yet InMobi is chosen, so the selection follows fill and not list
        // order.
        return new MediationGroup(REWARDED, Arrays.asList(admob, inmobi));
    }

    @Test
    public void picksTheSourceTheParsedConfigurationNames() throws Exception {
        repository.group = group(100);
        RewardedAdFactory factory = new RewardedAdFactory(activity, listener, repository);

        factory.getRewardedVideoMediationAd(REWARDED);
        idle();

        assertEquals(1, delivered.size());
        assertTrue(delivered.get(0) instanceof InmobiRewardedVideoMediationAd);
        // A group fetched from the repository is cached under its ad type, as the very same
        // instance.
        assertSame(repository.group, AdSdkConfig.mediationGroupMap.get(REWARDED));
    }

    @Test
    public void anAdThatGivesUpIsReplacedByAFreshOne() throws Exception {
        repository.group = group(100);
        new RewardedAdFactory(activity, listener, repository).getRewardedVideoMediationAd(REWARDED);
        idle();
        RewardedVideoMediationAd first = delivered.get(0);

        // Placement 3700 has not been served, so this load fails and, after the retries
        // RewardedVideoAdTest counts, gives up; the factory answers by delivering a second,
        // different ad.
        first.loadRewardedVideoAd();
        idle();

        assertEquals(2, delivered.size());
        RewardedVideoMediationAd next = delivered.get(1);
        assertNotSame(first, next);
        AdEventRecorder recorder = new AdEventRecorder();
        next.setSDKRewardedVideoAdListener(recorder);
        // Serving 3700 only now lets the replacement load, so its recorder sees a single "loaded".
        InMobiInterstitial.serve(3700L, new HashMap<>());
        next.loadRewardedVideoAd();
        idle();
        assertEquals(Arrays.asList("loaded"), recorder.events);
    }

    @Test
    public void reportsWhenAllFail() {
        // With no group set, the repository answers with this error, which must reach onError as
        // the same object, with no ad delivered.
        AdsException error = new AdsException();
        error.setMessage("no mediation group");
        repository.error = error;

        new RewardedAdFactory(activity, listener, repository).getRewardedVideoMediationAd(REWARDED);

        // No idle is needed here: the error reaches the listener during
        // getRewardedVideoMediationAd itself.
        assertEquals(Arrays.asList(error), errors);
        assertEquals(0, delivered.size());
    }

    @Test
    public void noSourceWithFillGivesTheNullAdThatReportsNoFill() throws Exception {
        // Both sources have zero fill; the factory still delivers an ad, a
        // NullRewardedVideoMediationAd, and its load fails at once with NO_FILL without any idle.
        repository.group = group(0);
        new RewardedAdFactory(activity, listener, repository).getRewardedVideoMediationAd(REWARDED);
        idle();

        RewardedVideoMediationAd ad = delivered.get(0);
        assertTrue(ad instanceof NullRewardedVideoMediationAd);
        AdEventRecorder recorder = new AdEventRecorder();
        ad.setSDKRewardedVideoAdListener(recorder);
        ad.loadRewardedVideoAd();
        assertEquals(Arrays.asList("failed:NO_FILL"), recorder.events);
    }

    @Test
    public void aCachedGroupIsDeliveredAtOnceWithoutTheServer() throws Exception {
        // With the cache filled in advance, the factory delivers synchronously, never calls the
        // repository and disposes it.
        AdSdkConfig.mediationGroupMap.put(REWARDED, group(100));

        new RewardedAdFactory(activity, listener, repository).getRewardedVideoMediationAd(REWARDED);

        assertEquals(1, delivered.size());
        assertEquals(0, repository.loads);
        assertTrue(repository.disposed);
    }

    @Test
    public void disposeDropsAGroupStillOnItsWay() throws Exception {
        repository.group = group(100);
        RewardedAdFactory factory = new RewardedAdFactory(activity, listener, repository);
        factory.getRewardedVideoMediationAd(REWARDED);
        // Disposing before the looper runs drops the pending group: nothing is delivered and
        // nothing is cached.
        factory.dispose();
        idle();

        assertEquals(0, delivered.size());
        assertEquals(null, AdSdkConfig.mediationGroupMap.get(REWARDED));
    }

    @Test
    public void adsThatGiveUpAreReplacedAtMostThreeTimes() throws Exception {
        repository.group = group(100);
        new RewardedAdFactory(activity, listener, repository).getRewardedVideoMediationAd(REWARDED);
        idle();

        // Four give-ups in a row: the first ad plus three replacements make four deliveries, and
        // the fourth give-up brings no new ad.
        for (int i = 0; i < 4; i++) {
            delivered.get(delivered.size() - 1).loadRewardedVideoAd();
            idle();
        }

        assertEquals(4, delivered.size());
    }
}
