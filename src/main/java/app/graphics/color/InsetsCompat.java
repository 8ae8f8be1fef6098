/*
 * Immutable left, top, right and bottom insets with value equality, built through of() from four
 * ints, a Rect or platform Insets, and convertible back to platform Insets. All-zero values share
 * the ZERO instance.
 */
package app.graphics.color;

import android.graphics.Insets;
import android.graphics.Rect;

import support.StringBuilders;

public final class InsetsCompat {
    public static final InsetsCompat ZERO = new InsetsCompat(0, 0, 0, 0);

    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value on each side, so max of (1, 5, 0, 0) and (3, 2, 0, 0) is (3, 5, 0,
     * 0).
     */
    public static InsetsCompat max(InsetsCompat first, InsetsCompat second) {
        int l = Math.max(first.left, second.left);
        int t = Math.max(first.top, second.top);
        int r = Math.max(first.right, second.right);
        return of(l, t, r, Math.max(first.bottom, second.bottom));
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        // Returning ZERO avoids a new object, but equals still matches an all-zero instance built
        // directly with the constructor.
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? ZERO : new InsetsCompat(left, top, right, bottom);
    }

    public static InsetsCompat of(Rect r) {
        return of(r.left, r.top, r.right, r.bottom);
    }

    public static InsetsCompat of(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && InsetsCompat.class == other.getClass()) {
            InsetsCompat insets = (InsetsCompat) other;
            // All four sides must match; the order in which they are checked does not change the
            // result.
            if (this.bottom != insets.bottom) {
                return false;
            } else if (this.left != insets.left) {
                return false;
            }
            if (this.right != insets.right) {
                return false;
            } else return this.top == insets.top;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Base-31 mix of the sides in left, top, right, bottom order; (1, 2, 3, 4) gives ((1 * 31
        // + 2) * 31 + 3) * 31 + 4 = 31810.
        return (((this.left * 31) + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public final String toString() {
        // The sides are appended as left, top, right and bottom after the "Insets{left=" prefix.
        StringBuilder builder = androidx.activity.g_2.c("Insets{left=");
        builder.append(this.left);
        builder.append(", top=");
        builder.append(this.top);
        builder.append(", right=");
        builder.append(this.right);
        builder.append(", bottom=");
        return StringBuilders.appendAndBuild(builder, this.bottom, '}');
    }

    public final Insets toPlatform() {
        return PlatformInsets.of(this.left, this.top, this.right, this.bottom);
    }

    public static final class PlatformInsets {
        public static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
