/*
 * Robolectric tests of the signed-in home screen, building on HomeTestSupport, which signs the
 * user in before each test. Each test primes the backend answer a home feature loads (88 for the
 * feed, 511 for the left menu), opens home, and waits for the asynchronous result to show. shown()
 * and visibleTab() turn views into plain values the asserts compare. The tests cover how the
 * splash routes, the feed and its five tabs, the left menu opening each entry's screen, and a
 * pushed session-expired refusal leading to logout.
 */
package com.lantazo.ringme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.communitywork.CommunityWorkMainActivity;
import com.lantazo.discountzone.DiscountHomeActivity;
import com.lantazo.earnmodule.EarnMainActivity;
import com.lantazo.investmentnew.NewInvestmentHomeActivity;
import com.lantazo.live.LiveHomeActivity;
import com.lantazo.messenger.chatlog.ChatLogFragment;
import com.lantazo.newsfeed.BookFragment;
import com.lantazo.ring.PageBaseActivity;
import com.lantazo.ring.R;
import com.lantazo.ring.SplashScreen;
import com.lantazo.ring.agent.RingAgentHomeActivity;
import com.lantazo.ring.jobs.JobsHomeActivity;
import com.lantazo.ring.monetization.MemberZoneHomeActivity;
import com.lantazo.ring.morefeature.InfotainmentFragment;
import com.lantazo.ring.nrbagent.RingNrbAgentHomeActivity;
import com.lantazo.ring.ui.LogoutActivity;
import com.lantazo.ringMarketPlace.presentation.CategoryWiseMarketHomeActivity;
import com.lantazo.ringMarketPlace.presentation.MarketPlaceFragment;
import com.lantazo.ringMarketPlace.presentation.NewMarketHomeActivity;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.wallet.EasyWalletActivity;

import app.base.live.ui.fragment.LiveFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends HomeTestSupport {

    /**
     * nfId is UUID(0, n), so each n gives a distinct post; tm and at are 1000·n, so a larger n is
     * a later post, and the author's utId is 100 + n.
     */
    private static JSONObject post(int n, String text) throws Exception {
        return new JSONObject().put("nfId", new java.util.UUID(0L, n).toString()).put("type", 1)
                .put("wlOnr", new JSONObject().put("utId", 100 + n).put("pType", 1).put("fn", "Author " + n))
                .put("tm", 1000L * n).put("at", 1000L * n).put("sts", text).put("nl", 1).put("ns", 1);
    }

    private HomeActivity openHome() {
        return open(HomeActivity.class);
    }

    /** The texts the list's rows show in views with this id. */
    private static List<String> shown(RecyclerView list, int id) {
        // An exact 1000 by 4000 size lets the rows of both posts be laid out as children at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Rows without a view of this id are skipped, so only rows that show such text are
            // collected.
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void splashOpensHomeWhenASessionIsStored() {
        SplashScreen splash = open(SplashScreen.class);
        // Holds only when a session is stored, which the @Before sign-in provides.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsTheFeedTabWithTheServersPostsAndSwitchesTabs() throws Exception {
        // The answer lists post 2 before post 1, and the screen is expected to show them in that
        // order.
        backend.answer(88, new JSONObject().put("newsFeedList", new JSONArray().put(post(2, "second post")).put(post(1, "first post")))
                .put("seq", "1/1"));
        HomeActivity home = openHome();
        assertNotNull(home.toolbar);
        // The five tabs match the five fragment classes checked below, in order.
        assertEquals(5, ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount());
        assertNotNull(home.findViewById(R.id.linear_left_menu_new_style));

        RecyclerView feed = home.findViewById(R.id.bookHomeList);
        // The feed fills in after the answer to 88 is handled, so the test waits for both rows.
        idleUntil(() -> shown(feed, R.id.feed_text_TV).size() == 2);
        assertEquals(List.of("second post", "first post"), shown(feed, R.id.feed_text_TV));

        ViewPager pager = home.findViewById(R.id.viewpager);
        Class<?>[] tabs = {BookFragment.class, LiveFragment.class, InfotainmentFragment.class, ChatLogFragment.class, MarketPlaceFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // false switches pages without a scroll animation, so the new page can settle while
            // idling.
            pager.setCurrentItem(i, false);
            // A tab counts only once its fragment exists, has a view and is resumed; until then
            // visibleTab returns null.
            idleUntil(() -> visibleTab(home, pager, index) != null);
            assertEquals(tabs[i], visibleTab(home, pager, i).getClass());
        }
    }

    private static Fragment visibleTab(HomeActivity home, ViewPager pager, int index) {
        // FragmentPagerAdapter tags the fragments it adds as "android:switcher:<pager
        // id>:<position>", so this finds the fragment for a position.
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        return fragment != null && fragment.getView() != null && fragment.isResumed() ? fragment : null;
    }

    @Test
    public void eachLeftMenuEntryOpensItsScreen() throws Exception {
        // screens[i] is the screen expected for menu type i + 1; several types share a screen, for
        // example types 4 and 13 both open NewInvestmentHomeActivity.
        Class<?>[] screens = {RingAgentHomeActivity.class, MemberZoneHomeActivity.class, EasyWalletActivity.class,
                NewInvestmentHomeActivity.class, EarnMainActivity.class, RingNrbAgentHomeActivity.class, JobsHomeActivity.class,
                LiveHomeActivity.class, CategoryWiseMarketHomeActivity.class, DiscountHomeActivity.class, PageBaseActivity.class,
                CommunityWorkMainActivity.class, NewInvestmentHomeActivity.class, CommunityWorkMainActivity.class, NewMarketHomeActivity.class};
        JSONArray items = new JSONArray();
        for (int type = 1; type <= screens.length; type++) {
            // ordr equals type, so the menu's sorted order puts type i + 1 at row i, matching
            // screens[i].
            items.put(new JSONObject().put("type", type).put("nm", "Entry " + type).put("img", "menu/" + type + ".png").put("ordr", type));
        }
        backend.answer(511, new JSONObject().put("mntztnLst", items));
        HomeActivity home = openHome();
        RecyclerView menu = home.findViewById(R.id.recycleviewLeftMenuItems);
        idleUntil(() -> menu.getAdapter().getItemCount() == screens.length);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_left_menu_new_style).getVisibility());
        // Clearing what home started while opening makes each getNextStartedActivity below return
        // the start caused by the click.
        shadowOf(home).clearNextStartedActivities();
        for (int i = 0; i < screens.length; i++) {
            row(menu, i).findViewById(R.id.relative_list_container).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            // The message names the entry's type, so a failure shows which entry opened nothing or
            // the wrong screen.
            assertNotNull("entry of type " + (i + 1), started);
            assertEquals("entry of type " + (i + 1), screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void aSessionExpiredAnswerLogsOut() throws Exception {
        HomeActivity home = openHome();
        // Home's own start-up requests are handled first, so that the push below is the only new
        // event.
        settle();
        shadowOf(home).clearNextStartedActivities();
        // A pushed refusal of action 20 with rc 24 and a message, sent while home is open.
        backend.push(new JSONObject().put("actn", 20).put("sucs", false).put("rc", 24).put("mg", "Your session has expired"));
        // The expiry is first recorded in the issessionexpire preference; the logout screen starts
        // after that, hence the further settle.
        idleUntil(() -> PreferenceStore.getBoolean("issessionexpire", false));
        settle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), started.getComponent().getClassName());
        // The logout screen receives logoutCode 1 and the server's message unchanged.
        assertEquals(1, started.getIntExtra("logoutCode", 0));
        assertEquals("Your session has expired", started.getStringExtra("message"));
    }
}
