/*
 * Positions a tab indicator drawable between two tabs for a given progress. It moves the left and
 * right edges along different easing curves, so the indicator widens toward the destination before
 * the trailing edge catches up. The direction is judged from the two tabs' indicator left edges,
 * and only the horizontal bounds are set.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import app.animation.Interpolations;

/** A tab indicator interpolator which stretches the indicator from the start tab towards the end tab. */
public final class StretchTabIndicatorAnimator extends TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(
            final TabLayout layout,
            final View startTab,
            final View endTab,
            final float progress,
            final Drawable drawable) {
        final RectF startIcon = TabIndicatorInterpolator.calculateIndicatorWidthForTab(layout, startTab);
        final RectF endIcon = TabIndicatorInterpolator.calculateIndicatorWidthForTab(layout, endTab);

        // The leading edge follows a sine curve, the trailing edge a (1 - cosine) curve.
        final var isStretchToRight = startIcon.left < endIcon.left;
        final float leftProgress;
        final float rightProgress;
        // Both curves are 0 at progress 0 and reach 1 at progress 1, up to floating-point rounding
        // of cos(π/2), so the indicator starts on the start tab and ends on the end tab. At
        // progress 0.5, sin gives about 0.71 and 1 − cos about 0.29, so when moving right the
        // right edge's fraction is 0.71 while the left edge's is only 0.29. When the left edges
        // are equal, the else branch is used.
        if (isStretchToRight) {
            leftProgress = (float) (1 - Math.cos(Math.PI * progress / 2));
            rightProgress = (float) Math.sin(Math.PI * progress / 2);
        } else {
            leftProgress = (float) Math.sin(Math.PI * progress / 2);
            rightProgress = (float) (1 - Math.cos(Math.PI * progress / 2));
        }

        final var left =
                Interpolations.lerpInt(
                        (int) startIcon.left,
                        (int) endIcon.left,
                        leftProgress
                );
        final var right =
                Interpolations.lerpInt(
                        (int) startIcon.right,
                        (int) endIcon.right,
                        rightProgress
                );

        // Top and bottom keep the drawable's current values; only the left and right edges from
        // lerpInt are applied.
        drawable.setBounds(
                left,
                drawable.getBounds().top,
                right,
                drawable.getBounds().bottom
        );
    }
}
