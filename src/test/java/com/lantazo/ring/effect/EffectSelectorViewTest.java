/*
 * Tests EffectSelectorView on its own inside a plain Activity, with native graphics so thumbnail
 * pixels are really computed. setUp builds the view with chosen::add as its listener, attaches it
 * and generates thumbnails from a 200×200 bitmap filled with one colour. The tests then click
 * thumbnails and read view.thumbs, view.effectsContainer and view.thumbnails directly. Thumbnail 0
 * starts selected, so tapping it reports nothing.
 */
package com.lantazo.ring.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.lantazo.ring.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect strip alone (no screen in the build places it): a tap reports the effect id and
 * marks the thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectSelectorViewTest {

    /**
     * Collects the reported effect ids in order; JUnit builds a new instance for every test, so
     * each test starts with an empty list.
     */
    private final List<Integer> chosen = new ArrayList<>();
    private EffectSelectorView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new EffectSelectorView(activity, chosen::add);
        activity.setContentView(view);
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A single flat colour makes every pixel the same, so a check at (10, 10) stands for the
        // whole thumbnail.
        image.eraseColor(Color.rgb(200, 100, 50));
        view.generateThumb(image);
    }

    private int background(int index) {
        // Reads the colour of the thumb's background view as a ColorDrawable: orange marks the
        // selected thumb and transparent marks the others.
        return ((ColorDrawable) view.thumbs.get(index).background.getBackground()).getColor();
    }

    @Test
    public void tapReportsEffectIdAndMarksThumbnail() {
        assertEquals(8, view.effectsContainer.getChildCount());
        // Index 7 reports id 8, and index 2 below reports id 2, so ids are not simply index + 1.
        view.thumbs.get(7).itemView.performClick();
        assertEquals(List.of(8), chosen);
        int orange = view.getResources().getColor(R.color.rng_orange);
        assertEquals(orange, background(7));
        view.thumbs.get(2).itemView.performClick();
        assertEquals(List.of(8, 2), chosen);
        assertEquals(orange, background(2));
        // Selecting index 2 clears index 7's mark, so only one thumb is marked at a time.
        assertEquals(Color.TRANSPARENT, background(7));
    }

    @Test
    public void tapOnSelectedThumbnailReportsNothing() {
        view.thumbs.get(0).itemView.performClick();
        assertTrue(chosen.isEmpty());
    }

    @Test
    public void thumbnailsShowTheirEffect() {
        Bitmap grey = thumbBitmap(1);
        int c = grey.getPixel(10, 10);
        // A grey thumbnail has equal red, green and blue.
        assertEquals(Color.red(c), Color.green(c));
        assertEquals(Color.green(c), Color.blue(c));
        int neg = thumbBitmap(3).getPixel(10, 10);
        // Thumbnail 3 inverts the source red of 200 to 255 − 200 = 55.
        assertEquals(255 - 200, Color.red(neg));
        // Thumbnail 0 keeps the source colour unchanged.
        assertEquals(Color.rgb(200, 100, 50), thumbBitmap(0).getPixel(10, 10));
    }

    private Bitmap thumbBitmap(int index) {
        return view.thumbnails[index];
    }
}
