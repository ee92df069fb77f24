// Stands in for the RenderScript support library (androidx.renderscript, renderscript-v8), which no package serves.
package androidx.renderscript;

import android.graphics.Bitmap;

/** Memory for x by y RGBA cells, held here as four bytes a cell (red, green, blue, alpha). */
public class Allocation {

    public enum MipmapControl { MIPMAP_NONE, MIPMAP_FULL, MIPMAP_ON_SYNC_TO_TEXTURE }

    private final Type type;
    private final byte[] cells;

    private Allocation(Type type) {
        this.type = type;
        this.cells = new byte[type.x * type.y * type.element.bytesPerCell];
    }

    /**
     * Ignores rs, mips and usage and just allocates a byte array; the library allocates through
     * the RenderScript context and applies those flags.
     */
    public static Allocation createTyped(RenderScript rs, Type type, MipmapControl mips, int usage) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    /** Copies the bitmap's pixels in; the bitmap must have the allocation's size. */
    public void copyFrom(Bitmap bitmap) {
        int[] pixels = new int[type.x * type.y];
        bitmap.getPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
        for (int i = 0; i < pixels.length; i++) {
            cells[i * 4] = (byte) (pixels[i] >> 16);
            cells[i * 4 + 1] = (byte) (pixels[i] >> 8);
            cells[i * 4 + 2] = (byte) pixels[i];
            cells[i * 4 + 3] = (byte) (pixels[i] >>> 24);
        }
    }

    /** Copies the cells out into the bitmap. */
    public void copyTo(Bitmap bitmap) {
        int[] pixels = new int[type.x * type.y];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (cells[i * 4 + 3] & 0xFF) << 24 | (cells[i * 4] & 0xFF) << 16
                    | (cells[i * 4 + 1] & 0xFF) << 8 | (cells[i * 4 + 2] & 0xFF);
        }
        bitmap.setPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }

    /** Copies the cells' bytes out, row by row. */
    public void copyTo(byte[] d) {
        System.arraycopy(cells, 0, d, 0, cells.length);
    }

    /** Copies cells' bytes in, row by row. */
    public void copyFrom(byte[] d) {
        System.arraycopy(d, 0, cells, 0, cells.length);
    }
}
