// Stands in for the RenderScript support library (androidx.renderscript, renderscript-v8), which no package serves.
package androidx.renderscript;

import android.content.Context;

/** A RenderScript context. Here it only tells allocations and elements which context they belong to. */
public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        // Returns an empty context with no native backing, unlike the support library, which sets
        // up a compute context.
        return new RenderScript();
    }
}
