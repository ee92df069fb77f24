// Stands in for the RenderScript support library (androidx.renderscript, renderscript-v8), which no package serves.
package androidx.renderscript;

import android.graphics.Bitmap;

/** Memory for x by y RGBA cells, held here as ARGB ints in a Java array. */
public class Allocation {

    public enum MipmapControl { MIPMAP_NONE, MIPMAP_FULL, MIPMAP_ON_SYNC_TO_TEXTURE }

    private final Type type;
    private final int[] pixels;

    private Allocation(Type type) {
        this.type = type;
        this.pixels = new int[type.x * type.y];
    }

    public static Allocation createTyped(RenderScript rs, Type type, MipmapControl mips, int usage) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    /** Copies the bitmap's pixels in; the bitmap must have the allocation's size. */
    public void copyFrom(Bitmap bitmap) {
        bitmap.getPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }

    /** Copies the cells out into the bitmap. */
    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }

    /** Copies the cells out, row by row. */
    public void copyTo(int[] d) {
        System.arraycopy(pixels, 0, d, 0, pixels.length);
    }

    /** Copies cells in, row by row. */
    public void copyFrom(int[] d) {
        System.arraycopy(d, 0, pixels, 0, pixels.length);
    }
}
