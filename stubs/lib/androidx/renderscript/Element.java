// Stands in for the RenderScript support library (androidx.renderscript, renderscript-v8), which no package serves.
package androidx.renderscript;

/** The type of one allocation cell; only 4-byte RGBA is used. */
public class Element {

    final int bytesPerCell;

    private Element(int bytesPerCell) {
        this.bytesPerCell = bytesPerCell;
    }

    public static Element RGBA_8888(RenderScript rs) {
        return new Element(4);
    }
}
