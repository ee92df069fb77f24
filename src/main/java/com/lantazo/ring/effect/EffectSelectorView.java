/*
 * Builds a horizontal strip of effect previews from one source image: generateThumb scales the
 * image to a 125x125 thumbnail for each entry in effectIds, renders that effect into it through
 * RenderScript and adds a clickable item to effectsContainer. Clicking an item moves the orange
 * highlight from the previous item to it, reports the chosen effect id to the EffectChangeListener
 * and centers the item in the scroll view. initViews runs from the constructor and must finish
 * before generateThumb, because it creates the inflater, the RenderScript context and the
 * container views that generateThumb uses.
 */
package com.lantazo.ring.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Type;

import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.camera.filter.RenderFilter;

import java.util.ArrayList;

public class EffectSelectorView extends LinearLayout {
	
	/**
	 * Effect ids in display order; an item's position indexes this array, thumbnails and thumbs
	 * alike.
	 */
	int[] effectIds = { 0, 1, 2, 3, 4, 5, 6,8 };
	/**
	 * Starts on the first effect to match selectedIndex 0, so a default exists before any click.
	 */
	private int selectedEffectId = effectIds[0];
	ArrayList<EffectThumb> thumbs = new ArrayList<EffectThumb>();
	HorizontalScrollView scrollView;
	EffectChangeListener listener;
	LayoutInflater inflater;
	LinearLayout effectsContainer;
	Context context;
	/**
	 * Sized from effectIds at construction, which works only because effectIds is declared and
	 * initialized above it.
	 */
	Bitmap[] thumbnails = new Bitmap[effectIds.length];
	Allocation renderAllocation;
	private RenderScript renderScript = null;

	public EffectSelectorView(Context context,
			EffectChangeListener changeListener) {
		super(context);
		this.context = context;
		listener = changeListener;
		initViews();
	}
	/**
	 * Position of the highlighted item in thumbs; onClick compares against it to tell a new choice
	 * from a repeat click.
	 */
	int selectedIndex=0;
	public void generateThumb(Bitmap image) {
		// A new list is made on each call; the positions stored with setId below index into this
		// list.
		thumbs = new ArrayList<EffectThumb>();
		for (int i = 0; i < effectIds.length; i++) {
			final EffectThumb thumb = new EffectThumb();
			thumb.itemView = inflater.inflate(R.layout.image_effect, null);
			thumb.thumbImage = (ImageView) thumb.itemView.findViewById(R.id.thumb_image_view);
			thumb.background = (RelativeLayout) thumb.itemView.findViewById(R.id.backgroundLayout);
			thumb.background.setBackgroundColor(Color.TRANSPARENT);
			// The loop index is stored so the click handler can find this item's effect id and
			// list entry.
			thumb.setId(i);
			effectsContainer.addView(thumb.itemView);
			// Crops and scales the source to 125x125; applyEffect then works on this bitmap for
			// effect i.
			thumbnails[i] = createThumbnail(image, 125, 125);
			// The unfiltered thumbnail is shown first, and applyEffect sets the bitmap on the view
			// again after filtering.
			thumb.thumbImage.setImageBitmap(thumbnails[i]);
			applyEffect(thumbnails[i], thumb.thumbImage, effectIds[i]);
			thumb.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					int previousIndex = selectedIndex;
					selectedIndex = thumb.getId();
					// A click on the already selected item skips the listener and colour changes
					// but still marks it selected and re-centers it.
					if(previousIndex!=selectedIndex){
						selectedEffectId = effectIds[selectedIndex];
						listener.onImageEffectChangeListner(selectedEffectId);
						thumb.background.setBackgroundColor(getResources().getColor(R.color.rng_orange));
						// previousIndex still points at the old item, so its highlight is cleared
						// after the new one is coloured.
						thumbs.get(previousIndex).background.setBackgroundColor(Color.TRANSPARENT);
					}
					thumbs.get(selectedIndex).thumbImage.setSelected(true);
					scrollToView(scrollView, thumbs.get(selectedIndex).itemView);
				}
			});
			thumbs.add(thumb);
		}
	}
	/**
	 * Copies the bitmap into a new RGBA_8888 allocation of the same width and height, then on the
	 * UI thread runs the filter for effectId and sets the bitmap on image.
	 */
	private void applyEffect(final Bitmap hiddenRenderingBitmap,final ImageView image,final int effectId){
		 //generating a new one for each bitmap
        Type.Builder typeBuilder = new Type.Builder(
				renderScript, Element.RGBA_8888(renderScript));
        typeBuilder.setX(hiddenRenderingBitmap.getWidth());
        typeBuilder.setY(hiddenRenderingBitmap.getHeight());
        // Kept in the field so the posted Runnable can read it; each call replaces it with a new
        // allocation.
        renderAllocation = Allocation.createTyped(
				renderScript, typeBuilder.create(),
				Allocation.MipmapControl.MIPMAP_NONE,
				0);
        renderAllocation.copyFrom(hiddenRenderingBitmap);
    	((Activity) getContext()).runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				RenderFilter.applyFilter(renderAllocation, hiddenRenderingBitmap, context, effectId, renderScript, 0);
				image.setImageBitmap(hiddenRenderingBitmap);
				// destroyFilter is called after every single filter run, so each thumbnail sets up
				// its filter afresh.
				RenderFilter.destroyFilter();
			}
		});
	}
	
	/**
	 * Centers the view: with left 300, right 425 and scroll width 400 the target is (300 + 425 -
	 * 400) / 2 = 162. Posting through a Handler reads the positions after the click handling has
	 * returned.
	 */
	private final void scrollToView(final HorizontalScrollView scrollViewParent,
			final View view) {
		new Handler().post(new Runnable() {
			public void run() {
				int vLeft = view.getLeft();
				int vRight = view.getRight();
				int sWidth = scrollViewParent.getWidth();
				scrollViewParent.smoothScrollTo(
						((vLeft + vRight - sWidth) / 2), 0);
			}
		});
	}
	
	/**
	 * Holds one strip item's root view, image, highlight layout and its position in effectIds.
	 */
	public class EffectThumb {
		int itemId;
		ImageView thumbImage;
		View itemView;
		RelativeLayout background;

		public int getId() {
			return itemId;
		}

		public void setId(int id) {
			this.itemId = id;
		}
	}
	
	private static Bitmap createThumbnail(Bitmap image, int width, int height) {
		return ThumbnailUtils.extractThumbnail(image, width, height);
	}
	
	private void initViews() {
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// One RenderScript context is created here and used by every applyEffect call in this
		// view.
		renderScript = RenderScript.create(App.getContext());
		LinearLayout.inflate(getContext(), R.layout.image_edit_view_new, this);
		effectsContainer = (LinearLayout) findViewById(R.id.containerOfEffectsView);
		scrollView=(HorizontalScrollView)findViewById(R.id.effect_scrollview);
	}
}
