/*
 * Places and fades a tab indicator drawable as the selection slides between two tabs. Below half
 * progress it takes the start tab's indicator width with one alpha curve; from half onward it
 * takes the end tab's width with another. Its horizontal position therefore jumps at the midpoint
 * instead of sliding.
 */
package app.tabs;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import app.animation.Interpolations;

/** A tab indicator interpolator which fades the indicator out at the start tab and in at the end tab. */
public final class FadeTabIndicatorAnimator extends TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(
            final TabLayout layout,
            final View startTab,
            final View endTab,
            final float progress,
            final Drawable drawable) {
        // Progress of exactly 0.5 already counts as the end tab, the same split that chooses the
        // alpha curve below.
        final var icon =
                TabIndicatorInterpolator.calculateIndicatorWidthForTab(layout, progress < 0.5f ? startTab : endTab);
        final float alpha =
                progress < 0.5f ?
                        Interpolations.interpolate(1f, 0f, 0f, 0.5f, progress) :
                        Interpolations.interpolate(0f, 1f, 0.5f, 1f, progress);

        // Only the horizontal edges change: top and bottom keep whatever the drawable already has,
        // and the float edges are truncated to whole pixels.
        drawable.setBounds(
                (int) icon.left,
                drawable.getBounds().top,
                (int) icon.right,
                drawable.getBounds().bottom
        );
        // Scales the alpha fraction to the drawable's 0 to 255 range and truncates it; a fraction
        // of 0.5 gives (int) 127.5 = 127.
        drawable.setAlpha((int) (255 * alpha));
    }
}
