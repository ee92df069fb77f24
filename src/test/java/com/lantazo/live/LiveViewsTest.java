/*
 * Checks two live custom views in bare Robolectric activities: TextImage returns the text it was
 * given, and FragmentViewPager ignores setCurrentItem while paging is locked and moves again after
 * unlock.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lantazo.live.customview.TextImage;
import com.lantazo.live.fragment.custompager.FragmentAdapter;
import com.lantazo.live.fragment.custompager.FragmentViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live custom views in a plain test activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewsTest {

    /**
     * A minimal adapter of three empty fragments, enough pages for moves to index 1 and then 2.
     */
    static class ThreePages extends FragmentAdapter {
        ThreePages(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new Fragment();
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Test
    public void textImageShowsTheTextItIsGiven() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextImage textImage = new TextImage(activity);
        textImage.setText("12 live");
        assertEquals("12 live", textImage.getText());
    }

    @Test
    public void fragmentViewPagerPagesUntilLockedAndStaysWhileLocked() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FragmentViewPager pager = new FragmentViewPager(activity);
        // The pager gets an id and is placed in the activity's content before its adapter is set.
        pager.setId(android.R.id.list);
        root.addView(pager);
        activity.setContentView(root);
        pager.setAdapter(new ThreePages(activity.getSupportFragmentManager()));
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        // While locked, a move from page 1 to page 2 leaves the pager on 1; after unlockPaging the
        // same move succeeds, so the lock blocks calls made in code, not only swipes.
        pager.lockPaging();
        pager.setCurrentItem(2);
        assertEquals(1, pager.getCurrentItem());
        pager.unlockPaging();
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }
}
