/*
 * Filters pixels on the CPU: applyFilter copies the allocation into a byte buffer, maps each pixel
 * through filterPixel, then copies the result back and into the bitmap.
 */
package com.lantazo.ring.camera.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.renderscript.Allocation;
import androidx.renderscript.RenderScript;

/**
 * Colour filters for camera images and effect thumbnails. applyFilter runs the filter of an
 * effect id over the allocation's pixels and writes the result into the bitmap.
 * Ids: 0 none, 1 grey, 2 sepia, 3 negative, 4 warm, 5 cool, 6 bright, 8 high contrast.
 */
public class RenderFilter {

	public static final int EFFECT_NONE = 0;
	public static final int EFFECT_GREY = 1;
	public static final int EFFECT_SEPIA = 2;
	public static final int EFFECT_NEGATIVE = 3;
	public static final int EFFECT_WARM = 4;
	public static final int EFFECT_COOL = 5;
	public static final int EFFECT_BRIGHT = 6;
	public static final int EFFECT_CONTRAST = 8;

	/**
	 * One buffer is shared by all calls: it is reused while the pixel count stays the same and
	 * reallocated when the count changes.
	 */
	private static byte[] bytes;

	/** rotation is in degrees and only matters for camera frames; thumbnails pass 0. */
	public static void applyFilter(Allocation allocation, Bitmap out, Context context, int effectId, RenderScript rs, int rotation) {
		int count = allocation.getType().getX() * allocation.getType().getY();
		// Each pixel takes four bytes, so a 640x480 allocation needs 1228800 bytes.
		if (bytes == null || bytes.length != count * 4) {
			bytes = new byte[count * 4];
		}
		allocation.copyTo(bytes);
		for (int i = 0; i < count; i++) {
			int p = i * 4;
			// Reads each pixel as red, green, blue, alpha in byte order; & 0xFF turns the signed
			// bytes into 0-255.
			int c = Color.argb(bytes[p + 3] & 0xFF, bytes[p] & 0xFF, bytes[p + 1] & 0xFF, bytes[p + 2] & 0xFF);
			int filtered = filterPixel(c, effectId);
			bytes[p] = (byte) Color.red(filtered);
			bytes[p + 1] = (byte) Color.green(filtered);
			bytes[p + 2] = (byte) Color.blue(filtered);
			bytes[p + 3] = (byte) Color.alpha(filtered);
		}
		// The pixels go back into the allocation before the bitmap copy, so the bitmap receives
		// the filtered pixels.
		allocation.copyFrom(bytes);
		allocation.copyTo(out);
	}

	/** Releases the buffer used by the last filter run. */
	public static void destroyFilter() {
		bytes = null;
	}

	static int filterPixel(int c, int effectId) {
		int a = Color.alpha(c), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
		// Uses the Rec. 601 luma weights: pure red (255,0,0) gives 76245/1000 = 76.
		int grey = (r * 299 + g * 587 + b * 114) / 1000;
		switch (effectId) {
			case EFFECT_GREY:
				return Color.argb(a, grey, grey, grey);
			case EFFECT_SEPIA:
				return Color.argb(a, clamp(grey + 40), clamp(grey + 20), clamp(grey - 20));
			case EFFECT_NEGATIVE:
				return Color.argb(a, 255 - r, 255 - g, 255 - b);
			case EFFECT_WARM:
				return Color.argb(a, clamp(r + 30), g, clamp(b - 30));
			case EFFECT_COOL:
				return Color.argb(a, clamp(r - 30), g, clamp(b + 30));
			case EFFECT_BRIGHT:
				return Color.argb(a, clamp(r + 40), clamp(g + 40), clamp(b + 40));
			case EFFECT_CONTRAST:
				// Stretches each channel by 1.5 around 128: 200 becomes 236, while 30 gives -19,
				// which is clamped to 0.
				return Color.argb(a, clamp((r - 128) * 3 / 2 + 128), clamp((g - 128) * 3 / 2 + 128), clamp((b - 128) * 3 / 2 + 128));
			default:
				// Unknown ids, EFFECT_NONE among them, return the pixel unchanged.
				return c;
		}
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}
}
