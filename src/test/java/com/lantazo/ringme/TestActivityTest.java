/*
 * Checks under Robolectric that TestActivity, once set up, shows a layout whose root FrameLayout
 * has a first child TextView reading "Ring".
 */
package com.lantazo.ringme;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Test
    public void showsTheTestLayout() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // android.R.id.content holds what setContentView put there, so its first child is the
        // layout's root; the cast throws if that root is not a FrameLayout.
        FrameLayout root = (FrameLayout) content.getChildAt(0);
        assertEquals("Ring", ((TextView) root.getChildAt(0)).getText().toString());
    }
}
