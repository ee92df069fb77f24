// Stands in for the RenderScript support library (androidx.renderscript, renderscript-v8), which no package serves.
package androidx.renderscript;

/** The shape of an allocation: an element and its x and y sizes. */
public class Type {

    final Element element;
    final int x;
    final int y;

    private Type(Element element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public static class Builder {
        private final Element element;
        private int x = 1;
        private int y = 1;

        public Builder(RenderScript rs, Element element) {
            this.element = element;
        }

        public Builder setX(int value) {
            // Any value is taken here, unlike the support library, which throws for values below
            // 1.
            x = value;
            return this;
        }

        public Builder setY(int value) {
            y = value;
            return this;
        }

        public Type create() {
            return new Type(element, x, y);
        }
    }
}
