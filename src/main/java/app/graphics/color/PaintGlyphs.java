/*
 * Holds a per-thread pair of Rects and a helper that asks a Paint whether its typeface has a glyph
 * for a given string.
 */
package app.graphics.color;

import android.graphics.Paint;
import android.graphics.Rect;

import collection.ValuePair;

public final class PaintGlyphs {
    public static final ThreadLocal<ValuePair<Rect, Rect>> rectPair = new ThreadLocal<>();

    public static final class GlyphSupport {
        public static boolean hasGlyph(Paint paint, String s) {
            return paint.hasGlyph(s);
        }
    }
}
