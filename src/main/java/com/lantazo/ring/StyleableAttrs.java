package com.lantazo.ring;

/**
 * The attribute sets that the custom views read from their XML.
 */
public class StyleableAttrs {
    /** TextImage: index 0 is the image shown under the text. */
    public static final int[] TextImageStyle = R.styleable.TextImage;
}
